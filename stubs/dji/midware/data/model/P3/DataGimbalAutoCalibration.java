// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Starts the gimbal's auto-calibration: the simulated gimbal reports calibrating (and status 1)
 * until a test pushes that it has finished.
 */
public class DataGimbalAutoCalibration extends SimulatedCommand {
    private static final DataGimbalAutoCalibration instance = new DataGimbalAutoCalibration();

    public static DataGimbalAutoCalibration getInstance() { return instance; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("gimbal.autoCalibration", true);
        SimulatedAircraft.put("gimbal.calibrationStatus", 1);
    }
}
