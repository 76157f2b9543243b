/*
 * Reports the write of the force-turn-off-fan flag, which setTurnOffFanWhenPossible sends only on
 * firmware version 4 or later.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

class SetFanCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    SetFanCallback(ZenmuseX3Camera camera, DJICompletionCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // A null error tells the caller the write was accepted; failures carry the mapped camera
        // error.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError ex) {
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(ex));
    }
}
