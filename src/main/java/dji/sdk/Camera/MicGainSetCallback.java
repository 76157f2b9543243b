/*
 * Reports the result of setting the audio gain. Success posts a null error and failure posts the
 * DataError mapped by DJICameraError.getDJIError. The callback is handed to CallbackDispatcher
 * exactly as given.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class MicGainSetCallback implements DataCallback {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    MicGainSetCallback(ZenmuseX5Camera camera, DJIBaseComponent.DJICompletionCallback completionCallback) {
        this.owner = camera;
        this.callback = completionCallback;
    }

    @Override
    public void onSuccess(Object object) {
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError dataError) {
        // The failure is mapped from the midware DataError to a camera-level DJIError before
        // reaching the caller.
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(dataError));
    }
}
