package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

/**
 * Passes the slow-motion disable result to the caller, alongside the resolution result.
 */
class SlowMotionOffResultForwarder implements DJICompletionCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    SlowMotionOffResultForwarder(ZenmuseX3Camera camera, DJICompletionCallback completionCallback) {
        this.camera = camera;
        this.callback = completionCallback;
    }

    @Override
    public void onResult(DJIError error) {
        CallbackDispatcher.postCompletionError(this.callback, error);
    }
}
