package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

/**
 * On success it reports completion, then posts the follow-up time-lapse reset to the main thread.
 */
class SlowMotionEnableCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;
    private final Runnable nextTask;

    SlowMotionEnableCallback(ZenmuseX3Camera camera, DJICompletionCallback callback, Runnable runnable) {
        this.camera = camera;
        this.callback = callback;
        this.nextTask = runnable;
    }

    @Override
    public void onSuccess(Object model) {
        // When the callback is null the reset is never posted, so that step depends on the caller
        // supplying a callback.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, null);
            this.camera.handler.post(this.nextTask);
        }
    }

    @Override
    public void onFailure(DataError ex) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(ex));
        }
    }
}
