// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Whether video is recorded with sound: "camera.audio" (stored by DataCameraSetAudio). */
public class DataCameraGetAudio extends SimulatedCommand {
    public boolean isEnable() {
        return SimulatedAircraft.get("camera.audio", false);
    }
}
