/*
 * Finishes a microphone-gain read: on success the gain is read from the same request object that
 * was started and delivered as an Integer, and on failure the data error is mapped to a camera
 * error.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataOsdGetMicGain;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJICameraError;

class GetAudioGainCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    /**
     * Holds the reply only once onSuccess runs, so it is not read before then.
     */
    private final DataOsdGetMicGain micGain;
    private final DJICompletionCallbackWith callback;

    GetAudioGainCallback(ZenmuseX3Camera camera, DJICompletionCallbackWith completionCallbackWith, DataOsdGetMicGain dataOsdGetMicGain) {
        this.camera = camera;
        this.callback = completionCallbackWith;
        this.micGain = dataOsdGetMicGain;
    }

    @Override
    public void onSuccess(Object model) {
        CallbackDispatcher.postCompletionWithResult(this.callback, Integer.valueOf(this.micGain.getMicGain()));
    }

    @Override
    public void onFailure(DataError ex) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(ex));
    }
}
