package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

/**
 * Reports the reply to the roll fine-tune command. Success is no error; a refused command is mapped to a gimbal error.
 */
class RollFineTuneCallback implements DataCallback {
    final DJIGimbal gimbal;
    private final DJIBaseComponent.DJICompletionCallback callback;

    /**
     * Keeps the gimbal reference, but replies only go to the completion callback.
     */
    RollFineTuneCallback(DJIGimbal gimbal, DJIBaseComponent.DJICompletionCallback callback) {
        this.gimbal = gimbal;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // A null error is the success signal for a completion callback.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError error) {
        // A refused fine-tune is reported as the mapped gimbal error.
        CallbackDispatcher.postCompletionError(this.callback, DJIGimbalError.getDJIError(error));
    }
}
