package dji.sdk.Gimbal;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.CompletionTester;

import java.util.HashMap;

/**
 * Checks each axis whose check flag is 1 against its target within the allowed deviation.
 */
class GimbalMovementTester
  extends CompletionTester
{
  final Inspire1Gimbal inspire1Gimbal;

  GimbalMovementTester(Inspire1Gimbal paramInspire1Gimbal, DJIBaseComponent.DJICompletionCallback paramDJICompletionCallback, int paramInt, String paramString)
  {
    super(paramDJICompletionCallback, paramInt, paramString);
    this.inspire1Gimbal = paramInspire1Gimbal;
  }

  public boolean Verify()
  {
    // All six keys must be present, because each lookup is unboxed and a missing key throws
    // NullPointerException.
    HashMap localHashMap = (HashMap)this.inspire1Gimbal.movementTester.mParams;
    float f1 = ((Float)localHashMap.get("target pitch")).floatValue();
    float f2 = ((Float)localHashMap.get("target roll")).floatValue();
    float f3 = ((Float)localHashMap.get("target yaw")).floatValue();
    float f4 = ((Float)localHashMap.get("allowableDeviation")).floatValue();
    if ((((Float)localHashMap.get("check pitch")).floatValue() != 1.0F) || (this.inspire1Gimbal.isPitchWithinDeviation(f1, f4)))
      if ((((Float)localHashMap.get("check roll")).floatValue() != 1.0F) || (this.inspire1Gimbal.isRollWithinDeviation(f2, f4)))
        if ((((Float)localHashMap.get("check yaw")).floatValue() != 1.0F) || (this.inspire1Gimbal.isYawWithinDeviation(f3, f4)))
          return true;
    return false;
  }
}
