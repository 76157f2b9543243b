/*
 * Adapts the integer result of a user-parameter read into the Boolean that
 * getSmoothTrackEnabledOnAxis reports.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class SmoothTrackEnabledCallback
  implements DJIBaseComponent.DJICompletionCallbackWith
{
  private final DJIBaseComponent.DJICompletionCallbackWith<Boolean> callback;

  SmoothTrackEnabledCallback(HandheldGimbal gimbal, DJIBaseComponent.DJICompletionCallbackWith<Boolean> callback)
  {
    this.callback = callback;
  }

  public void onFailure(DJIError error)
  {
    CallbackDispatcher.postCompletionWithError(this.callback, error);
  }

  public void onIntegerResult(Integer value)
  {
    // Only 1 maps to true; 0, 2 or any other value gives false.
    CallbackDispatcher.postCompletionWithResult(this.callback, value.intValue() == 1);
  }

  public void onSuccess(Object result)
  {
    // The result must be an Integer; anything else fails the cast with ClassCastException.
    onIntegerResult((Integer)result);
  }
}
