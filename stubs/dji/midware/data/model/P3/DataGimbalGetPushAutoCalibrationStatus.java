// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;
import dji.midware.data.model.base.SimulatedAircraft;

/**
 * Progress of the auto-calibration as the gimbal pushes it: 1 while calibrating, 0 when it ended
 * well, anything else when it failed. Kept as "gimbal.calibrationStatus".
 */
public class DataGimbalGetPushAutoCalibrationStatus {
    private static final DataGimbalGetPushAutoCalibrationStatus instance = new DataGimbalGetPushAutoCalibrationStatus();

    public static DataGimbalGetPushAutoCalibrationStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public int getStatus() { return SimulatedAircraft.get("gimbal.calibrationStatus", 0); }
    public void setStatus(int status) { SimulatedAircraft.put("gimbal.calibrationStatus", status); }
}
