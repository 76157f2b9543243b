/*
 * Checks whether a movement on Phantom3Gimbal has settled. It reads targets and per-axis flags
 * from the gimbal's movementTester params and applies the same rule as GimbalMovementTester.
 */
package dji.sdk.Gimbal;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.CompletionTester;

import java.util.HashMap;

class Phantom3MovementTester extends CompletionTester
{
    final Phantom3Gimbal phantom3gimbal;

    Phantom3MovementTester(Phantom3Gimbal phantom3gimbal, DJIBaseComponent.DJICompletionCallback callback, int delayTime, String key)
    {
        super(callback, delayTime, key);
        this.phantom3gimbal = phantom3gimbal;
    }

    public boolean Verify()
    {
        // All seven keys must be present as Float; a missing one makes unboxing throw
        // NullPointerException.
        HashMap params = (HashMap)phantom3gimbal.movementTester.mParams;
        float targetPitch = ((Float)params.get("target pitch")).floatValue();
        float targetRoll = ((Float)params.get("target roll")).floatValue();
        float targetYaw = ((Float)params.get("target yaw")).floatValue();
        float allowableDeviation = ((Float)params.get("allowableDeviation")).floatValue();
        boolean settled = false;
        // An axis is checked only when its flag is exactly 1.0, and the yaw flag is read only
        // after pitch and roll pass. For example, with check pitch 1.0 and pitch outside the
        // deviation, the result is false without looking at roll or yaw.
        if ((((Float)params.get("check pitch")).floatValue() != 1.0F || (phantom3gimbal.isPitchWithinDeviation(targetPitch, allowableDeviation))) && (((Float)params.get("check roll")).floatValue() != 1.0F || (phantom3gimbal.isRollWithinDeviation(targetRoll, allowableDeviation))))
        {
            float checkYaw = ((Float)params.get("check yaw")).floatValue();
            settled = checkYaw != 1.0F || phantom3gimbal.isYawWithinDeviation(targetYaw, allowableDeviation);
        }
        return settled;
    }
}
