// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads the microphone gain, "camera.micGain" (stored by DataCameraSetAudioGain). */
public class DataOsdGetMicGain extends SimulatedCommand {
    private static final DataOsdGetMicGain instance = new DataOsdGetMicGain();

    public static DataOsdGetMicGain getInstance() {
        return instance;
    }

    public int getMicGain() {
        return SimulatedAircraft.get("camera.micGain", 0);
    }
}
