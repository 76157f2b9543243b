/*
 * Reports the audio-gain write started by setAudioGain, once the 0 to 100 range check there has
 * passed.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

class SetAudioGainCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    SetAudioGainCallback(ZenmuseX3Camera camera, DJICompletionCallback completionCallback) {
        this.camera = camera;
        this.callback = completionCallback;
    }

    @Override
    public void onSuccess(Object model) {
        // Success is a completion with a null error, the convention these callbacks use.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError ex) {
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(ex));
    }
}
