/*
 * Decides whether a gimbal movement has finished, as the completion check of a CompletionTester
 * that Inspire1Gimbal creates with a 30000 ms limit.
 */
package dji.sdk.Gimbal;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.CompletionTester;

import java.util.HashMap;

class GimbalMovementTester
  extends CompletionTester
{
  final Inspire1Gimbal inspire1Gimbal;

  GimbalMovementTester(Inspire1Gimbal gimbal, DJIBaseComponent.DJICompletionCallback callback, int delayTime, String key)
  {
    super(callback, delayTime, key);
    this.inspire1Gimbal = gimbal;
  }

  public boolean Verify()
  {
    // Targets and flags come from the gimbal's movementTester params. All seven keys must be
    // present as Float, or unboxing throws.
    HashMap params = (HashMap)this.inspire1Gimbal.movementTester.mParams;
    float targetPitch = ((Float)params.get("target pitch")).floatValue();
    float targetRoll = ((Float)params.get("target roll")).floatValue();
    float targetYaw = ((Float)params.get("target yaw")).floatValue();
    float allowableDeviation = ((Float)params.get("allowableDeviation")).floatValue();
    // An axis is checked only when its flag is exactly 1.0. For example, with check pitch 1.0,
    // check roll 0.0 and check yaw 1.0, only pitch and yaw must lie within allowableDeviation of
    // their targets.
    if ((((Float)params.get("check pitch")).floatValue() != 1.0F) || (this.inspire1Gimbal.isPitchWithinDeviation(targetPitch, allowableDeviation)))
      if ((((Float)params.get("check roll")).floatValue() != 1.0F) || (this.inspire1Gimbal.isRollWithinDeviation(targetRoll, allowableDeviation)))
        if ((((Float)params.get("check yaw")).floatValue() != 1.0F) || (this.inspire1Gimbal.isYawWithinDeviation(targetYaw, allowableDeviation)))
          return true;
    return false;
  }
}
