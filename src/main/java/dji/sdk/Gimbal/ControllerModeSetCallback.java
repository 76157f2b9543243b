package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

/**
 * Maps the set-mode reply to a completion with no error on success.
 */
class ControllerModeSetCallback
  implements DataCallback
{
  private final DJIBaseComponent.DJICompletionCallback callback;

  ControllerModeSetCallback(HandheldGimbal paramHandheldGimbal, DJIBaseComponent.DJICompletionCallback paramDJICompletionCallback)
  {
    this.callback = paramDJICompletionCallback;
  }

  public void onFailure(DataError paramDataError)
  {
    // Transport errors are translated into gimbal errors.
    CallbackDispatcher.postCompletionError(this.callback, DJIGimbalError.getDJIError(paramDataError));
  }

  public void onSuccess(Object paramObject)
  {
    CallbackDispatcher.postCompletionError(this.callback, null);
  }
}
