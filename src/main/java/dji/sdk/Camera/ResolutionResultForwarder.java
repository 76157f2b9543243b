package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

/**
 * Forwards the parent class's resolution result to the caller, once slow motion is off.
 */
class ResolutionResultForwarder implements DJICompletionCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    ResolutionResultForwarder(ZenmuseX3Camera camera, DJICompletionCallback completionCallback) {
        this.camera = camera;
        this.callback = completionCallback;
    }

    @Override
    public void onResult(DJIError error) {
        CallbackDispatcher.postCompletionError(this.callback, error);
    }
}
