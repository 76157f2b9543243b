// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Turns sound recording on or off ("camera.audio"). */
public class DataCameraSetAudio extends SimulatedCommand {
    private boolean enable;

    public DataCameraSetAudio setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put("camera.audio", this.enable);
    }
}
