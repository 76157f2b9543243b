package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class DJIMissionManager$1$1 implements DataCallback {
    final DJIMissionManager$1 this$1;
    private final DJIBaseComponent.DJICompletionCallback val$callback;

    DJIMissionManager$1$1(DJIMissionManager$1 this$1, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.this$1 = this$1;
        this.val$callback = djiCompletionCallback;
    }

    @Override
    public void onSuccess(Object model) {
        // The answer code is read from the shared ground-station switch; 0 means accepted.
        CallbackDispatcher.postCompletionError(this.val$callback, DJIMissionManager.getDJIErrorByCode(DJIMissionManager.mGsSwitch.getResult()));
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.val$callback, DJIError.getDJIError(error));
    }
}
