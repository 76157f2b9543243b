package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBaseGetting;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

/**
 * Reads the controller mode from the request object after it completes.
 */
class ControllerModeGetCallback
  implements DataCallback
{
  private final DJIBaseComponent.DJICompletionCallbackWith<DJIGimbal.DJIGimbalControllerMode> callback;
  private final DataBaseGetting getting;

  ControllerModeGetCallback(HandheldGimbal paramHandheldGimbal, DataBaseGetting paramDataBaseGetting, DJIBaseComponent.DJICompletionCallbackWith<DJIGimbal.DJIGimbalControllerMode> paramDJICompletionCallbackWith)
  {
    this.getting = paramDataBaseGetting;
    this.callback = paramDJICompletionCallbackWith;
  }

  public void onFailure(DataError paramDataError)
  {
    // Every failure is reported as the same result-failed error; the transport error is dropped.
    CallbackDispatcher.postCompletionWithError(this.callback, DJIGimbalError.GIMBAL_RESULT_FAILED);
  }

  public void onSuccess(Object paramObject)
  {
    int i = this.getting.getValue();
    // The raw value is used as an enum ordinal; a value outside the enum throws
    // ArrayIndexOutOfBoundsException.
    CallbackDispatcher.postCompletionWithResult(this.callback, DJIGimbal.DJIGimbalControllerMode.values()[i]);
  }
}
