// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Starts a panorama shot of a given kind, or stops it ("camera.panorama"). */
public class DataCameraSetPanorama extends SimulatedCommand {
    private static final DataCameraSetPanorama instance = new DataCameraSetPanorama();
    private PanoMode mode = PanoMode.STOP;

    public static DataCameraSetPanorama getInstance() { return instance; }
    public DataCameraSetPanorama setMode(PanoMode mode) { this.mode = mode; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("camera.panorama", mode);
    }

    public enum PanoMode { STOP, FULL_CIRCLE, HALF_CIRCLE }
}
