// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sets the microphone gain ("camera.micGain", read by DataOsdGetMicGain). */
public class DataCameraSetAudioGain extends SimulatedCommand {
    private static final DataCameraSetAudioGain instance = new DataCameraSetAudioGain();
    private int gain;

    public static DataCameraSetAudioGain getInstance() {
        return instance;
    }

    public DataCameraSetAudioGain setGain(int gain) {
        this.gain = gain;
        return this;
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put("camera.micGain", this.gain);
    }
}
