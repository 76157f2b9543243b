// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;
import dji.midware.data.model.base.SimulatedAircraft;

/**
 * The gimbal's attitude and state as the aircraft pushes it. Angles are in tenths of a degree.
 * The values live in the simulated aircraft under "gimbal.*", so the rotate, reset and mode
 * commands move what the next push reports; a test can also set them, then post().
 */
public class DataGimbalGetPushParams {
    private static final DataGimbalGetPushParams instance = new DataGimbalGetPushParams();

    public static DataGimbalGetPushParams getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }

    public int getPitch() { return SimulatedAircraft.get("gimbal.pitch", 0); }
    public void setPitch(int pitch) { SimulatedAircraft.put("gimbal.pitch", pitch); }
    public int getRoll() { return SimulatedAircraft.get("gimbal.roll", 0); }
    public void setRoll(int roll) { SimulatedAircraft.put("gimbal.roll", roll); }
    public int getYaw() { return SimulatedAircraft.get("gimbal.yaw", 0); }
    public void setYaw(int yaw) { SimulatedAircraft.put("gimbal.yaw", yaw); }
    /** Yaw relative to the aircraft heading. */
    public int getYawAngle() { return SimulatedAircraft.get("gimbal.yawAngle", 0); }
    public void setYawAngle(int yawAngle) { SimulatedAircraft.put("gimbal.yawAngle", yawAngle); }
    public int getRollAdjust() { return SimulatedAircraft.get("gimbal.rollAdjust", 0); }
    public void setRollAdjust(int rollAdjust) { SimulatedAircraft.put("gimbal.rollAdjust", rollAdjust); }
    public DataGimbalControl.MODE getMode() { return SimulatedAircraft.get("gimbal.mode", DataGimbalControl.MODE.YawFollow); }
    public void setMode(DataGimbalControl.MODE mode) { SimulatedAircraft.put("gimbal.mode", mode); }
    public boolean isAutoCalibration() { return SimulatedAircraft.get("gimbal.autoCalibration", false); }
    public void setAutoCalibration(boolean calibrating) { SimulatedAircraft.put("gimbal.autoCalibration", calibrating); }
    public boolean isPitchInLimit() { return SimulatedAircraft.get("gimbal.pitchInLimit", false); }
    public void setPitchInLimit(boolean inLimit) { SimulatedAircraft.put("gimbal.pitchInLimit", inLimit); }
    public boolean isRollInLimit() { return SimulatedAircraft.get("gimbal.rollInLimit", false); }
    public void setRollInLimit(boolean inLimit) { SimulatedAircraft.put("gimbal.rollInLimit", inLimit); }
    public boolean isYawInLimit() { return SimulatedAircraft.get("gimbal.yawInLimit", false); }
    public void setYawInLimit(boolean inLimit) { SimulatedAircraft.put("gimbal.yawInLimit", inLimit); }
}
