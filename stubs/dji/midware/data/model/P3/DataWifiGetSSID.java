// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads the Wi-Fi SSID ("wifi.ssid", written by DataWifiSetSSID). */
public class DataWifiGetSSID extends SimulatedCommand {
    private static final DataWifiGetSSID instance = new DataWifiGetSSID();
    private boolean fromLongan;

    public static DataWifiGetSSID getInstance() { return instance; }
    public DataWifiGetSSID setFromLongan(boolean fromLongan) { this.fromLongan = fromLongan; return this; }
    public String getSSID() { return SimulatedAircraft.get("wifi.ssid", ""); }
}
