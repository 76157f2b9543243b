// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Stops the orientation (IOC) mode ("flyc.ioc" becomes null); answer code "flyc.ioc.result". */
public class DataFlycStopIoc extends SimulatedCommand {
    private static final DataFlycStopIoc instance = new DataFlycStopIoc();

    public static DataFlycStopIoc getInstance() { return instance; }
    public int getResult() { return SimulatedAircraft.get("flyc.ioc.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.ioc", null);
    }
}
