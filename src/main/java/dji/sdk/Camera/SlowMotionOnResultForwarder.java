/*
 * Used when 1920x1080 at 120fps is asked for: that request is met only by enabling slow motion, so
 * the outcome of that switch, a null error or a failure, is the whole answer the caller gets.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

/**
 * Passes the slow-motion enable result straight to the caller.
 */
class SlowMotionOnResultForwarder implements DJICompletionCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    SlowMotionOnResultForwarder(ZenmuseX3Camera camera, DJICompletionCallback completionCallback) {
        this.camera = camera;
        this.callback = completionCallback;
    }

    @Override
    public void onResult(DJIError error) {
        CallbackDispatcher.postCompletionError(this.callback, error);
    }
}
