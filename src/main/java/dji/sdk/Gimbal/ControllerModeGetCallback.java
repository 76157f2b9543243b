/*
 * Turns the reply to a controller-mode read into a result for the caller. The request object that
 * was sent is kept, so its decoded value can be read once the reply arrives.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBaseGetting;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

class ControllerModeGetCallback
  implements DataCallback
{
  private final DJIBaseComponent.DJICompletionCallbackWith<DJIGimbal.DJIGimbalControllerMode> callback;
  private final DataBaseGetting getting;

  ControllerModeGetCallback(HandheldGimbal gimbal, DataBaseGetting getting, DJIBaseComponent.DJICompletionCallbackWith<DJIGimbal.DJIGimbalControllerMode> callback)
  {
    this.getting = getting;
    this.callback = callback;
  }

  public void onFailure(DataError error)
  {
    // Any transport error is reported as GIMBAL_RESULT_FAILED, and the DataError itself is not
    // passed on.
    CallbackDispatcher.postCompletionWithError(this.callback, DJIGimbalError.GIMBAL_RESULT_FAILED);
  }

  public void onSuccess(Object model)
  {
    // The raw value is used as an ordinal, so 0 gives the first DJIGimbalControllerMode constant.
    // This matches setGimbalControllerMode, which sends mode.ordinal().
    int mode = this.getting.getValue();
    CallbackDispatcher.postCompletionWithResult(this.callback, DJIGimbal.DJIGimbalControllerMode.values()[mode]);
  }
}
