/*
 * Reports how an audio-record enable or disable command ended. On success the callback is posted
 * with a null error. On failure it gets the DataError converted by DJICameraError.getDJIError.
 * Both paths do nothing when no callback was given.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class AudioRecordSetCallback implements DataCallback {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    AudioRecordSetCallback(ZenmuseX5Camera camera, DJIBaseComponent.DJICompletionCallback completionCallback) {
        this.owner = camera;
        this.callback = completionCallback;
    }

    @Override
    public void onSuccess(Object object) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    @Override
    public void onFailure(DataError dataError) {
        if (this.callback != null) {
            // The converted error, not the raw DataError, is what the caller sees.
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(dataError));
        }
    }
}
