/*
 * Handles the reply to the shoot mode command that IntervalModeRunnable sends. On success it posts
 * the next step to the camera's handler; on failure it reports the mapped camera error to the
 * completion callback, if there is one.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

class IntervalModeCallback implements DataCallback {
    final IntervalModeRunnable owner;
    private final DJICompletionCallback callback;
    private final Runnable onSuccessTask;

    IntervalModeCallback(IntervalModeRunnable owner, DJICompletionCallback callback, Runnable runnable) {
        this.owner = owner;
        this.callback = callback;
        this.onSuccessTask = runnable;
    }

    @Override
    public void onSuccess(Object model) {
        // Posted with or without a callback, so the photo is taken either way.
        this.owner.camera.handler.post(this.onSuccessTask);
    }

    @Override
    public void onFailure(DataError ex) {
        // The callback may be null; then a failure is reported to no one and the next step is not
        // posted.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(ex));
        }
    }
}
