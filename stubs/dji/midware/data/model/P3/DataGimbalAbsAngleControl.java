// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.callback.DataCallback;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Turns the gimbal to angles in tenths of a degree: to them in absolute mode, by them in relative
 * mode. Axes marked invalid stay as they are. The simulated gimbal gets there at once, so the
 * next DataGimbalGetPushParams reports the new attitude.
 */
public class DataGimbalAbsAngleControl extends SimulatedCommand {
    private static final DataGimbalAbsAngleControl instance = new DataGimbalAbsAngleControl();
    private boolean absolute;
    private short pitch;
    private short roll;
    private short yaw;
    private boolean pitchInvalid;
    private boolean rollInvalid;
    private boolean yawInvalid;
    private int overtime;

    public static DataGimbalAbsAngleControl getInstance() { return instance; }

    public DataGimbalAbsAngleControl setControlMode(boolean absolute) { this.absolute = absolute; return this; }
    public void setPitch(short pitch) { this.pitch = pitch; }
    public void setRoll(short roll) { this.roll = roll; }
    public void setYaw(short yaw) { this.yaw = yaw; }
    public void setPitchInvalid(boolean invalid) { this.pitchInvalid = invalid; }
    public void setRollInvalid(boolean invalid) { this.rollInvalid = invalid; }
    public void setYawInvalid(boolean invalid) { this.yawInvalid = invalid; }
    public void setOvertime(int overtime) { this.overtime = overtime; }

    public void start() { start((DataCallback) null); }

    private void turn(String key, short value) {
        int current = SimulatedAircraft.get(key, 0);
        // No limit is applied, unlike a real gimbal, which stops at its mechanical range.
        SimulatedAircraft.put(key, this.absolute ? value : current + value);
    }

    @Override
    protected void apply() {
        if (!this.pitchInvalid) {
            turn("gimbal.pitch", this.pitch);
        }
        if (!this.rollInvalid) {
            turn("gimbal.roll", this.roll);
        }
        if (!this.yawInvalid) {
            int before = SimulatedAircraft.get("gimbal.yaw", 0);
            turn("gimbal.yaw", this.yaw);
            // The yaw relative to the aircraft turns with it.
            int yawAngle = SimulatedAircraft.get("gimbal.yawAngle", 0);
            SimulatedAircraft.put("gimbal.yawAngle", yawAngle + SimulatedAircraft.get("gimbal.yaw", 0) - before);
        }
    }
}
