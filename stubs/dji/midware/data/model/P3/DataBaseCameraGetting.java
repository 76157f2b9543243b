// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Base of the camera Get commands that answer one number. The value is read from the simulated
 * state under key(): by default "camera." + the class name without "DataCameraGet", e.g.
 * "camera.Sharpness" for DataCameraGetSharpness, which is where DataCameraSetSharpness stores it.
 */
public class DataBaseCameraGetting extends SimulatedCommand {
    protected String key() {
        return "camera." + getClass().getSimpleName().replaceFirst("^DataCameraGet", "");
    }

    public int getValue() {
        return SimulatedAircraft.get(key(), 0);
    }
}
