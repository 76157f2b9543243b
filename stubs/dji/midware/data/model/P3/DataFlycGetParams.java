// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedCommand;

/** Reads flight controller parameters; their values are then read with ParamManager ("param." + name). */
public class DataFlycGetParams extends SimulatedCommand {
    private String[] infos;

    public DataFlycGetParams setInfos(String[] infos) { this.infos = infos; return this; }
}
