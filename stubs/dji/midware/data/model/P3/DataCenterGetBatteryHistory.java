// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Asks the central board for the battery's warning history: "battery.history", an int[] of status words. */
public class DataCenterGetBatteryHistory extends SimulatedCommand {
    private static final DataCenterGetBatteryHistory instance = new DataCenterGetBatteryHistory();

    public static DataCenterGetBatteryHistory getInstance() { return instance; }
    public int[] getHistory() { return SimulatedAircraft.get("battery.history", new int[0]); }
}
