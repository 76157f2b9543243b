// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Asks a smart battery for its warning history: "smartBattery.history", a long[] of status words. */
public class DataSmartBatteryGetHistory extends SimulatedCommand {
    private static final DataSmartBatteryGetHistory instance = new DataSmartBatteryGetHistory();
    private int index;

    public static DataSmartBatteryGetHistory getInstance() { return instance; }
    public DataSmartBatteryGetHistory setIndex(int index) { this.index = index; return this; }
    public long[] getHistory() { return SimulatedAircraft.get("smartBattery.history", new long[0]); }
}
