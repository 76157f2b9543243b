// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;
import dji.midware.data.model.base.SimulatedAircraft;

/**
 * The gimbal's user parameters as it pushes them; each is the parameter DataGimbalSetUserParams
 * wrote ("param." + its name, 0 until set). A test sets them that way, then post().
 */
public class DataGimbalGetPushUserParams {
    private static final DataGimbalGetPushUserParams instance = new DataGimbalGetPushUserParams();

    public static DataGimbalGetPushUserParams getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }

    private static int param(String name) {
        return SimulatedAircraft.get("param." + name, (Number) 0).intValue();
    }

    public int getPresetID() { return param("table_choice"); }
    public int getYawSmoothTrack() { return param("yaw_smooth_track"); }
    public int getPitchSmoothTrack() { return param("pitch_smooth_track"); }
    public int getYawSpeed() { return param("yaw_speed"); }
    public int getPitchSpeed() { return param("pitch_speed"); }
    public int getYawDeadband() { return param("yaw_deadband"); }
    public int getPitchDeadband() { return param("pitch_deadband"); }
    public int getYawAccel() { return param("yaw_accel"); }
    public int getPitchAccel() { return param("pitch_accel"); }
    public int getStickYawSmooth() { return param("yaw_time_expo"); }
    public int getStickPitchSmooth() { return param("pitch_time_expo"); }
    public int getStickYawSpeed() { return param("yaw_expo"); }
    public int getStickPitchSpeed() { return param("pitch_expo"); }
}
