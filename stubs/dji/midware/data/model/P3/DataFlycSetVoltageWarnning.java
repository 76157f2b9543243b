// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Writes a battery warning threshold in percent ("flyc.voltageWarning." + level). */
public class DataFlycSetVoltageWarnning extends SimulatedCommand {
    private static final DataFlycSetVoltageWarnning instance = new DataFlycSetVoltageWarnning();
    private int level;
    private int value;

    public static DataFlycSetVoltageWarnning getInstance() { return instance; }
    public DataFlycSetVoltageWarnning setWarnningLevel(int level) { this.level = level; return this; }
    public DataFlycSetVoltageWarnning setValue(int value) { this.value = value; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.voltageWarning." + level, value);
    }
}
