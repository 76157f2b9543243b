/*
 * Sets up a Ronin gimbal at construction. initCapabilities runs first, then range entries are
 * added for the three axes, the pitch and yaw controller settings and the pitch and yaw smooth
 * track settings. The reset check is set last.
 */
package dji.sdk.Gimbal;

import dji.sdk.util.CompletionTester;

/**
 * Ronin gimbal: all three axes, with yaw turning up to 320 degrees either way. A reset is done once
 * the attitude is level and facing forward.
 */
public class RoninGimbal extends AircraftGimbal {
    public RoninGimbal() {
        initCapabilities();
        // Pitch spans 180 degrees, from -135 to 45, and roll runs 30 either way; unlike P4Gimbal,
        // no PitchRangeExtension flag is set.
        initCapabilityRange(DJIGimbalCapabilityKey.AdjustPitch, Integer.valueOf(-135), Integer.valueOf(45));
        initCapabilityRange(DJIGimbalCapabilityKey.AdjustRoll, Integer.valueOf(-30), Integer.valueOf(30));
        initCapabilityRange(DJIGimbalCapabilityKey.AdjustYaw, Integer.valueOf(-320), Integer.valueOf(320));
        initCapabilityRange(DJIGimbalCapabilityKey.ControllerSpeedPitch, Integer.valueOf(0), Integer.valueOf(100));
        initCapabilityRange(DJIGimbalCapabilityKey.ControllerSpeedYaw, Integer.valueOf(0), Integer.valueOf(100));
        initCapabilityRange(DJIGimbalCapabilityKey.ControllerSmoothingPitch, Integer.valueOf(0), Integer.valueOf(30));
        initCapabilityRange(DJIGimbalCapabilityKey.ControllerSmoothingYaw, Integer.valueOf(0), Integer.valueOf(30));
        // Speed ranges stop at 100, deadband at 90 and acceleration at 30, all starting from 0.
        initCapabilityRange(DJIGimbalCapabilityKey.SmoothTrackSpeedPitch, Integer.valueOf(0), Integer.valueOf(100));
        initCapabilityRange(DJIGimbalCapabilityKey.SmoothTrackSpeedYaw, Integer.valueOf(0), Integer.valueOf(100));
        initCapabilityRange(DJIGimbalCapabilityKey.SmoothTrackDeadbandPitch, Integer.valueOf(0), Integer.valueOf(90));
        initCapabilityRange(DJIGimbalCapabilityKey.SmoothTrackDeadbandYaw, Integer.valueOf(0), Integer.valueOf(90));
        initCapabilityRange(DJIGimbalCapabilityKey.SmoothTrackAccelerationPitch, Integer.valueOf(0), Integer.valueOf(30));
        initCapabilityRange(DJIGimbalCapabilityKey.SmoothTrackAccelerationYaw, Integer.valueOf(0), Integer.valueOf(30));
        // Uses the same target and tolerance as P4Gimbal, but passes 6000 instead of 3000 as the
        // limit to CompletionTester.
        completionTester = new CompletionTester(null, 6000, "RESET_GIMBAL") {
            @Override
            public boolean Verify() {
                return isAttitudeSettled(0.0f, 0.0f, 0.0f, 2.0f);
            }
        };
    }
}
