// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Writes the Wi-Fi SSID ("wifi.ssid"). */
public class DataWifiSetSSID extends SimulatedCommand {
    private static final DataWifiSetSSID instance = new DataWifiSetSSID();
    private boolean fromLongan;
    private byte[] ssid;

    public static DataWifiSetSSID getInstance() { return instance; }
    public DataWifiSetSSID setFromLongan(boolean fromLongan) { this.fromLongan = fromLongan; return this; }
    public DataWifiSetSSID setSSID(byte[] ssid) { this.ssid = ssid; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("wifi.ssid", new String(ssid));
    }
}
