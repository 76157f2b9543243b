/*
 * Sends a request's outcome to the caller's completion callback. onFailure maps the DataError
 * through DJICameraError.getDJIError and onSuccess posts null, each handed to CallbackDispatcher
 * for delivery.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class StartCompletionListener implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;

    StartCompletionListener(CameraController cameraController, DJIBaseComponent.DJICompletionCallback dJICompletionCallback) {
        this.controller = cameraController;
        this.callback = dJICompletionCallback;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        // A null error tells the caller the request worked; obj is ignored.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }
}
