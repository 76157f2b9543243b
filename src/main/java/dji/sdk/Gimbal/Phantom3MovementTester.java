package dji.sdk.Gimbal;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.CompletionTester;

import java.util.HashMap;

/**
 * Same per-axis checks as the Inspire 1 tester; yaw is read only after pitch and roll pass.
 */
class Phantom3MovementTester extends CompletionTester
{
    final Phantom3Gimbal phantom3gimbal;

    Phantom3MovementTester(Phantom3Gimbal phantom3gimbal, DJIBaseComponent.DJICompletionCallback djicompletioncallback, int i, String s)
    {
        super(djicompletioncallback, i, s);
        this.phantom3gimbal = phantom3gimbal;
    }

    public boolean Verify()
    {
        // Every key must be present, because each missing entry throws NullPointerException on
        // unboxing.
        HashMap hashmap = (HashMap)phantom3gimbal.movementTester.mParams;
        float f = ((Float)hashmap.get("target pitch")).floatValue();
        float f1 = ((Float)hashmap.get("target roll")).floatValue();
        float f2 = ((Float)hashmap.get("target yaw")).floatValue();
        float f3 = ((Float)hashmap.get("allowableDeviation")).floatValue();
        boolean flag = false;
        if ((((Float)hashmap.get("check pitch")).floatValue() != 1.0F || (phantom3gimbal.isPitchWithinDeviation(f, f3))) && (((Float)hashmap.get("check roll")).floatValue() != 1.0F || (phantom3gimbal.isRollWithinDeviation(f1, f3))))
        {
            float f4 = ((Float)hashmap.get("check yaw")).floatValue();
            flag = f4 != 1.0F || phantom3gimbal.isYawWithinDeviation(f2, f3);
        }
        return flag;
    }
}
