/*
 * Sets up a gimbal with pitch-only limits: pitch angle, pitch speed and pitch smoothing ranges.
 * Its completion checks are a Phantom3ResetTester with a 3000 ms limit and a
 * Phantom3MovementTester.
 */
package dji.sdk.Gimbal;

public class Phantom3Gimbal
    extends BaseGimbal
{
    public static final String PHANTOM3_TAG = "DJIPhantom3Gimbal";
    private float pitchOffset;
    private boolean pitchResetDone;

    public Phantom3Gimbal()
    {
        pitchOffset = 0.0F;
        pitchResetDone = false;
        resetCapabilities();
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.AdjustPitch, Integer.valueOf(-90), Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSpeedPitch, Integer.valueOf(0), Integer.valueOf(100));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSmoothingPitch, Integer.valueOf(0), Integer.valueOf(30));
        resetTester = new Phantom3ResetTester(this, null, 3000, "RESET_GIMBAL");
        // The movement limit is the control-angle completion time truncated to whole seconds,
        // times 1000, plus 1000 ms. For example, 2.5 seconds gives 2 * 1000 + 1000 = 3000 ms.
        movementTester = new Phantom3MovementTester(this, null, (int)getCompletionTimeForControlAngleAction() * 1000 + 1000, "GIMBAL_MOVEMENT");
    }
}
