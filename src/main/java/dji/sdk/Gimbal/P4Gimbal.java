package dji.sdk.Gimbal;

import dji.sdk.util.CompletionTester;

/**
 * Phantom 4 gimbal: pitch from -90 to 30 degrees (the upper part with pitch range extension),
 * roll fine-tune and the pitch controller settings. A reset is done once the attitude is level.
 */
public class P4Gimbal extends AircraftGimbal {
    public P4Gimbal() {
        initCapabilities();
        // Pitch can go 90 degrees down and 30 up. The upward part needs the pitch range extension
        // declared below.
        initCapabilityRange(DJIGimbalCapabilityKey.AdjustPitch, Integer.valueOf(-90), Integer.valueOf(30));
        initCapabilityRange(DJIGimbalCapabilityKey.ControllerSpeedPitch, Integer.valueOf(0), Integer.valueOf(100));
        initCapabilityRange(DJIGimbalCapabilityKey.ControllerSmoothingPitch, Integer.valueOf(0), Integer.valueOf(30));
        initCapabilityFlag(DJIGimbalCapabilityKey.PitchRangeExtension, true);
        // A reset counts as done once the attitude settles at zero on all three axes within the
        // 2.0 tolerance. The limit here is 3000, where the Ronin allows 6000.
        completionTester = new CompletionTester(null, 3000, "RESET_GIMBAL") {
            @Override
            public boolean Verify() {
                return isAttitudeSettled(0.0f, 0.0f, 0.0f, 2.0f);
            }
        };
    }
}
