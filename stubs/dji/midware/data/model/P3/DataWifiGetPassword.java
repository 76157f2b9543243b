// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads the Wi-Fi password ("wifi.password", written by DataWifiSetPassword). */
public class DataWifiGetPassword extends SimulatedCommand {
    private static final DataWifiGetPassword instance = new DataWifiGetPassword();
    private boolean fromLongan;

    public static DataWifiGetPassword getInstance() { return instance; }
    public DataWifiGetPassword setFromLongan(boolean fromLongan) { this.fromLongan = fromLongan; return this; }
    public String getPassword() { return SimulatedAircraft.get("wifi.password", ""); }
}
