// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads a battery warning threshold in percent ("flyc.voltageWarning." + level, 1 = go home, 2 = land). */
public class DataFlycGetVoltageWarnning extends SimulatedCommand {
    private static final DataFlycGetVoltageWarnning instance = new DataFlycGetVoltageWarnning();
    private int level;

    public static DataFlycGetVoltageWarnning getInstance() { return instance; }
    public DataFlycGetVoltageWarnning setWarnningLevel(int level) { this.level = level; return this; }
    public int getValue() { return SimulatedAircraft.get("flyc.voltageWarning." + level, 0); }
}
