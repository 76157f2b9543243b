// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Whether the fan is turned off while recording: "camera.fan" (stored by DataCameraSetRecordFan). */
public class DataCameraGetRecordFan extends SimulatedCommand {
    public boolean isForceTurnOffFan() {
        return SimulatedAircraft.get("camera.fan", false);
    }
}
