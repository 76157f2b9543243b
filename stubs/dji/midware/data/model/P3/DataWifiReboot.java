// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reboots the aircraft's Wi-Fi module; the simulated aircraft counts reboots in "wifi.reboots". */
public class DataWifiReboot extends SimulatedCommand {
    private static final DataWifiReboot instance = new DataWifiReboot();

    public static DataWifiReboot getInstance() { return instance; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("wifi.reboots", SimulatedAircraft.get("wifi.reboots", 0) + 1);
    }
}
