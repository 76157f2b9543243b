// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.callback.DataCallback;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Turns the gimbal at speeds in tenths of a degree per second; kept under "gimbal.speed.*". */
public class DataGimbalSpeedControl extends SimulatedCommand {
    private static final DataGimbalSpeedControl instance = new DataGimbalSpeedControl();
    private int pitch;
    private int roll;
    private int yaw;
    private boolean permission;

    public static DataGimbalSpeedControl getInstance() { return instance; }

    public void setPitch(int pitch) { this.pitch = pitch; }
    public void setRoll(int roll) { this.roll = roll; }
    public void setYaw(int yaw) { this.yaw = yaw; }
    public void setPermission(boolean permission) { this.permission = permission; }

    public void start() { start((DataCallback) null); }

    @Override
    protected void apply() {
        // Only the speeds are stored; unlike a real gimbal, the reported attitude stays put.
        SimulatedAircraft.put("gimbal.speed.pitch", this.pitch);
        SimulatedAircraft.put("gimbal.speed.roll", this.roll);
        SimulatedAircraft.put("gimbal.speed.yaw", this.yaw);
        SimulatedAircraft.put("gimbal.speed.permission", this.permission);
    }
}
