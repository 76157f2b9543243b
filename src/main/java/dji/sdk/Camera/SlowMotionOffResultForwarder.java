package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

/**
 * Passes a failed slow-motion disable to the caller; on success posts the resolution step, whose
 * result the caller gets.
 */
class SlowMotionOffResultForwarder implements DJICompletionCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;
    private final Runnable nextTask;

    SlowMotionOffResultForwarder(ZenmuseX3Camera camera, DJICompletionCallback completionCallback, Runnable runnable) {
        this.camera = camera;
        this.callback = completionCallback;
        this.nextTask = runnable;
    }

    @Override
    public void onResult(DJIError error) {
        if (error != null) {
            CallbackDispatcher.postCompletionError(this.callback, error);
        } else {
            this.camera.handler.post(this.nextTask);
        }
    }
}
