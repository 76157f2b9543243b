// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads the Wi-Fi frequency band code ("wifi.frequency": 0 = 2.4 GHz, 1 = 5.8 GHz). */
public class DataWifiGetWifiFrequency extends SimulatedCommand {
    private boolean fromLongan;

    public DataWifiGetWifiFrequency setFromLongan(boolean fromLongan) { this.fromLongan = fromLongan; return this; }
    public int getResult() { return SimulatedAircraft.get("wifi.frequency", 0); }
}
