// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** The auto exposure bracketing parameters: "camera.AEBExposure" and "camera.AEBNumber". */
public class DataCameraGetAEBParams extends SimulatedCommand {
    private static final DataCameraGetAEBParams instance = new DataCameraGetAEBParams();

    public static DataCameraGetAEBParams getInstance() {
        return instance;
    }

    public int getExposureValue() {
        return SimulatedAircraft.get("camera.AEBExposure", 0);
    }

    public int getAEBNumber() {
        return SimulatedAircraft.get("camera.AEBNumber", 0);
    }
}
