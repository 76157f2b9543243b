// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Asks a smart battery for its static data: "smartBattery.lifePercent", "smartBattery.cycleTimes". */
public class DataSmartBatteryGetStaticData extends SimulatedCommand {
    private static final DataSmartBatteryGetStaticData instance = new DataSmartBatteryGetStaticData();
    private int index;

    public static DataSmartBatteryGetStaticData getInstance() { return instance; }
    public DataSmartBatteryGetStaticData setIndex(int index) { this.index = index; return this; }
    public int getLifePercent() { return SimulatedAircraft.get("smartBattery.lifePercent", 0); }
    public int getCycleTimes() { return SimulatedAircraft.get("smartBattery.cycleTimes", 0); }
}
