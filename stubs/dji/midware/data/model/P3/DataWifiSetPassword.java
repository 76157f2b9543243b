// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Writes the Wi-Fi password ("wifi.password"). */
public class DataWifiSetPassword extends SimulatedCommand {
    private static final DataWifiSetPassword instance = new DataWifiSetPassword();
    private boolean fromLongan;
    private byte[] password;

    public static DataWifiSetPassword getInstance() { return instance; }
    public DataWifiSetPassword setFromLongan(boolean fromLongan) { this.fromLongan = fromLongan; return this; }
    public DataWifiSetPassword setPassword(byte[] password) { this.password = password; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("wifi.password", new String(password));
    }
}
