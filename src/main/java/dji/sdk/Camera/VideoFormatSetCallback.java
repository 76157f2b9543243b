/*
 * Reports the reply to a command issued from a CameraController. Success posts a null error and
 * failure posts the DataError converted by DJICameraError.getDJIError. The callback is passed on
 * without checking it first.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class VideoFormatSetCallback implements DataCallback {
    final CameraController owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    VideoFormatSetCallback(CameraController controller, DJIBaseComponent.DJICompletionCallback completionCallback) {
        this.owner = controller;
        this.callback = completionCallback;
    }

    @Override
    public void onSuccess(Object object) {
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError dataError) {
        // The caller never sees the raw DataError, only the DJIError that getDJIError returns for
        // it.
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(dataError));
    }
}
