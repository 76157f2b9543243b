/*
 * Adapts a midware DataCallback to a plain completion callback. A failure is turned into a camera
 * error, and a success is posted as a null error; both go through CallbackDispatcher. The payload
 * passed to onSuccess is ignored.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class DigitalFilterSetCallback implements DataCallback {
    final CameraController camera;
    private final DJIBaseComponent.DJICompletionCallback callback;

    DigitalFilterSetCallback(CameraController camera, DJIBaseComponent.DJICompletionCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onFailure(DataError djiError) {
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(djiError));
    }

    @Override
    public void onSuccess(Object t) {
        // A null error is how success reaches a completion callback that carries no result.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }
}
