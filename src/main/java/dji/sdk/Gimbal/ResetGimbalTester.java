package dji.sdk.Gimbal;

import android.util.Log;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.CompletionTester;

class ResetGimbalTester extends CompletionTester
{
  final Inspire1Gimbal inspire1Gimbal;

  ResetGimbalTester(Inspire1Gimbal paramInspire1Gimbal, DJIBaseComponent.DJICompletionCallback paramDJICompletionCallback, int paramInt, String paramString)
  {
    super(paramDJICompletionCallback, paramInt, paramString);
    this.inspire1Gimbal = paramInspire1Gimbal;
  }

  /**
   * A reset counts as done once yaw is within 20 degrees of zero either way.
   */
  public boolean Verify()
  {
    Log.d("DJIInspire1Gimbal", "inspire 1 gimbal : get yaw angle: " + (int)this.inspire1Gimbal.getYawAngle());
    return Math.abs(this.inspire1Gimbal.getYawAngle()) < 20.0F;
  }
}
