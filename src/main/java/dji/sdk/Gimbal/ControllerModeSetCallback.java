/*
 * Reports the outcome of a controller-mode write. A transport error is mapped through
 * DJIGimbalError.getDJIError, and any reply counts as success, posted as a null error.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

class ControllerModeSetCallback
  implements DataCallback
{
  private final DJIBaseComponent.DJICompletionCallback callback;

  ControllerModeSetCallback(HandheldGimbal gimbal, DJIBaseComponent.DJICompletionCallback callback)
  {
    this.callback = callback;
  }

  public void onFailure(DataError error)
  {
    CallbackDispatcher.postCompletionError(this.callback, DJIGimbalError.getDJIError(error));
  }

  public void onSuccess(Object model)
  {
    CallbackDispatcher.postCompletionError(this.callback, null);
  }
}
