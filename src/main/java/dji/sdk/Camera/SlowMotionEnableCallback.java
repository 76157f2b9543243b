package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

/**
 * On success it posts the follow-up time-lapse reset to the main thread, which reports the result.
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
        // Posted with or without a callback; the caller hears once, from the reset.
        this.camera.handler.post(this.nextTask);
    }

    @Override
    public void onFailure(DataError ex) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(ex));
        }
    }
}
