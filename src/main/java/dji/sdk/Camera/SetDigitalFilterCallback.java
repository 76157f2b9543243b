/*
 * Reports the result of a digital filter setting command to a completion callback, posting a null
 * error on success or the DataError mapped through DJICameraError.getDJIError on failure.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class SetDigitalFilterCallback implements DataCallback {
    final CameraController camera;
    private final DJIBaseComponent.DJICompletionCallback callback;

    SetDigitalFilterCallback(CameraController camera, DJIBaseComponent.DJICompletionCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onFailure(DataError djiError) {
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(djiError));
    }

    @Override
    public void onSuccess(Object t) {
        // Success is signalled only by the null error passed here.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }
}
