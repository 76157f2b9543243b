package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Turns an integer user parameter into a Boolean for the caller.
 */
class SmoothTrackEnabledCallback
  implements DJIBaseComponent.DJICompletionCallbackWith
{
  private final DJIBaseComponent.DJICompletionCallbackWith<Boolean> callback;

  SmoothTrackEnabledCallback(HandheldGimbal paramHandheldGimbal, DJIBaseComponent.DJICompletionCallbackWith<Boolean> paramDJICompletionCallbackWith)
  {
    this.callback = paramDJICompletionCallbackWith;
  }

  public void onFailure(DJIError paramDJIError)
  {
    CallbackDispatcher.postCompletionWithError(this.callback, paramDJIError);
  }

  public void onIntegerResult(Integer paramInteger)
  {
    // Only 1 maps to true; any other value is false.
    CallbackDispatcher.postCompletionWithResult(this.callback, paramInteger.intValue() == 1);
  }

  public void onSuccess(Object paramObject)
  {
    onIntegerResult((Integer)paramObject);
  }
}
