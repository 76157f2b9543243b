/*
 * Completion check for a gimbal reset: logs the current yaw and passes once its magnitude is under
 * 20.
 */
package dji.sdk.Gimbal;

import android.util.Log;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.CompletionTester;

class ResetGimbalTester extends CompletionTester
{
  final Inspire1Gimbal inspire1Gimbal;

  ResetGimbalTester(Inspire1Gimbal gimbal, DJIBaseComponent.DJICompletionCallback callback, int delayTime, String key)
  {
    super(callback, delayTime, key);
    this.inspire1Gimbal = gimbal;
  }

  public boolean Verify()
  {
    Log.d("DJIInspire1Gimbal", "inspire 1 gimbal : get yaw angle: " + (int)this.inspire1Gimbal.getYawAngle());
    // Yaw 19.5 or -19.5 passes, while 20.0 does not.
    return Math.abs(this.inspire1Gimbal.getYawAngle()) < 20.0F;
  }
}
