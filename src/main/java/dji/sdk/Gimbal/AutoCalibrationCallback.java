package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;
import dji.sdk.util.CompletionTester;
import dji.sdk.util.Util;

import java.util.concurrent.CountDownLatch;

/**
 * Turns the calibration command's acceptance into a result that waits for the calibration itself
 * to finish.
 */
class AutoCalibrationCallback
  implements DataCallback
{
  final HandheldGimbal gimbal;
  private final DJIBaseComponent.DJICompletionCallback callback;
  private AircraftGimbal aircraftGimbal;

  AutoCalibrationCallback(HandheldGimbal gimbal, DJIBaseComponent.DJICompletionCallback callback)
  {
    this.gimbal = gimbal;
    this.callback = callback;
  }

  // AircraftGimbal's calibration ends when a state push stops reporting calibrating.
  AutoCalibrationCallback(AircraftGimbal aircraftGimbal, DJIBaseComponent.DJICompletionCallback callback)
  {
    this.gimbal = null;
    this.aircraftGimbal = aircraftGimbal;
    this.callback = callback;
  }

  public void onFailure(DataError error)
  {
    // A rejected command ends the call immediately with the mapped error.
    if (this.callback != null)
      CallbackDispatcher.postCompletionError(this.callback, DJIGimbalError.getDJIError(error));
  }

  public void onSuccess(Object model)
  {
    if (this.callback != null && this.aircraftGimbal != null)
    {
      CompletionTester tester = new CompletionTester(this.callback, 300000, "GIMBAL_AUTO_CALIBRATION");
      DJIBaseComponent.getCompletionCallbackHashMap().put("GIMBAL_AUTO_CALIBRATION", tester);
      DJIBaseComponent.startCounting(tester);
      return;
    }
    if (this.callback != null)
    {
      // Wait for the calibration status pushes to report the end of calibration.
      this.gimbal.calibrationLatch = new CountDownLatch(1);
      // Blocks the calling thread for up to 300000 ms (five minutes); if no end status arrives in
      // time, a timeout is reported.
      Util.cdlAwait(this.gimbal.calibrationLatch, 300000);
      CallbackDispatcher.postCompletionError(this.callback, this.gimbal.calibrationLatch.getCount() > 0 ? DJIGimbalError.COMMON_TIMEOUT : this.gimbal.calibrationSucceeded ? null : DJIGimbalError.GIMBAL_RESULT_FAILED);
    }    
  }
}
