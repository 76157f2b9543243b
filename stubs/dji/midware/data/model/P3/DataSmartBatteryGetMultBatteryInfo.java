// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Asks a multi-battery aircraft for its battery slots: "smartBattery.num" (slot count) and
 * "smartBattery.values" (int[] remaining percent per slot, 0 = no battery).
 */
public class DataSmartBatteryGetMultBatteryInfo extends SimulatedCommand {
    private static final DataSmartBatteryGetMultBatteryInfo instance = new DataSmartBatteryGetMultBatteryInfo();

    public static DataSmartBatteryGetMultBatteryInfo getInstance() { return instance; }
    public int getNum() { return SimulatedAircraft.get("smartBattery.num", 0); }
    public int[] getValues() { return SimulatedAircraft.get("smartBattery.values", new int[0]); }
}
