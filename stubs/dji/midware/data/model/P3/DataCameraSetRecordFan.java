// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sets whether the fan is turned off while recording ("camera.fan"). */
public class DataCameraSetRecordFan extends SimulatedCommand {
    private boolean forceTurnOffFan;

    public DataCameraSetRecordFan setForceTurnOffFan(boolean forceTurnOffFan) {
        this.forceTurnOffFan = forceTurnOffFan;
        return this;
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put("camera.fan", this.forceTurnOffFan);
    }
}
