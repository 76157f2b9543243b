package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

/**
 * On success posts the next step to the camera's main handler, with or without a callback. A
 * failure reaches only a callback that was given.
 */
class SingleShotCallback implements DataCallback {
    final SingleShotRunnable owner;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final Runnable nextStep;

    SingleShotCallback(SingleShotRunnable step, DJIBaseComponent.DJICompletionCallback completionCallback, Runnable next) {
        this.owner = step;
        this.callback = completionCallback;
        this.nextStep = next;
    }

    @Override
    public void onSuccess(Object object) {
        this.owner.owner.mainHandler.post(this.nextStep);
    }

    @Override
    public void onFailure(DataError dataError) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(dataError));
        }
    }
}
