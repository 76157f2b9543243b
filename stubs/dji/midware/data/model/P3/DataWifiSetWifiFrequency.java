// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Writes the Wi-Fi frequency band code ("wifi.frequency"). */
public class DataWifiSetWifiFrequency extends SimulatedCommand {
    private boolean fromLongan;
    private int frequency;

    public DataWifiSetWifiFrequency setFromLongan(boolean fromLongan) { this.fromLongan = fromLongan; return this; }
    public DataWifiSetWifiFrequency setFrequency(int frequency) { this.frequency = frequency; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("wifi.frequency", frequency);
    }
}
