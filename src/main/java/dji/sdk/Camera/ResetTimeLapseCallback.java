/*
 * Reports the time-lapse reset that follows enabling slow motion; when the enable itself succeeds,
 * this is the only result the caller of that enable hears.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

class ResetTimeLapseCallback implements DataCallback {
    final ResetTimeLapseRunnable resetRunnable;
    private final DJICompletionCallback callback;

    ResetTimeLapseCallback(ResetTimeLapseRunnable resetRunnable, DJICompletionCallback completionCallback) {
        this.resetRunnable = resetRunnable;
        this.callback = completionCallback;
    }

    @Override
    public void onSuccess(Object model) {
        // A null callback is allowed; the outcome is then dropped.
        if (this.callback != null) {
            // A null error signals success.
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    @Override
    public void onFailure(DataError ex) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(ex));
        }
    }
}
