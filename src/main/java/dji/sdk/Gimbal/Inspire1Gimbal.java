/*
 * Sets up capability limits and completion testers for this gimbal model; HandheldGimbal extends
 * it, so these testers are created there too. resetTester passes once the absolute yaw angle is
 * under 20, giving up after 6000 ms. movementTester compares angles against the targets stored in
 * its params, with a 30000 ms limit.
 */
package dji.sdk.Gimbal;

public class Inspire1Gimbal
    extends BaseGimbal
{
    public static final String INSPIRE1_TAG = "DJIInspire1Gimbal";

    public Inspire1Gimbal()
    {
        resetCapabilities();
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.AdjustPitch, Integer.valueOf(-90), Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.AdjustYaw, Integer.valueOf(-180), Integer.valueOf(180));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.AdjustRoll, Integer.valueOf(-15), Integer.valueOf(15));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSpeedPitch, Integer.valueOf(0), Integer.valueOf(100));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSpeedYaw, Integer.valueOf(0), Integer.valueOf(100));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSmoothingPitch, Integer.valueOf(0), Integer.valueOf(30));
        addCapabilityRange(DJIGimbal.DJIGimbalCapabilityKey.ControllerSmoothingYaw, Integer.valueOf(0), Integer.valueOf(30));
        resetTester = new ResetGimbalTester(this, null, 6000, "RESET_GIMBAL");
        movementTester = new GimbalMovementTester(this, null, 30000, "GIMBAL_MOVEMENT");
    }
}
