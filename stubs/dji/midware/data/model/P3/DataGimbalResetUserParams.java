// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Loads the gimbal's factory settings: every user parameter goes back to 0. */
public class DataGimbalResetUserParams extends SimulatedCommand {
    private static final DataGimbalResetUserParams instance = new DataGimbalResetUserParams();
    private static final String[] NAMES = {"table_choice", "pitch_speed", "yaw_speed", "roll_speed",
            "pitch_deadband", "yaw_deadband", "roll_deadband", "pitch_accel", "yaw_accel", "roll_accel",
            "pitch_expo", "yaw_expo", "pitch_time_expo", "yaw_time_expo", "pitch_smooth_track",
            "yaw_smooth_track", "roll_smooth_track", "pitch_exp"};

    public static DataGimbalResetUserParams getInstance() { return instance; }

    @Override
    protected void apply() {
        for (String name : NAMES) {
            SimulatedAircraft.put("param." + name, 0);
        }
    }
}
