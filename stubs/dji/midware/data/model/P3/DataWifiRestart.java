// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Restarts the Wi-Fi module; the simulated aircraft counts restarts in "wifi.reboots". */
public class DataWifiRestart extends SimulatedCommand {
    private boolean fromLongan;

    public DataWifiRestart setFromLongan(boolean fromLongan) { this.fromLongan = fromLongan; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("wifi.reboots", SimulatedAircraft.get("wifi.reboots", 0) + 1);
    }
}
