/*
 * Bridges the reply to an audio-record query to an SDK completion callback. On success it posts
 * the enable flag, boxed as a Boolean, read from the DataCameraGetAudio handed in at construction;
 * on failure it maps the DataError through DJICameraError.getDJIError and posts that.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetAudio;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJICameraError;

/**
 * Reads the enable flag from the same command object that was started.
 */
class GetAudioRecordCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallbackWith callback;
    private final DataCameraGetAudio audio;

    GetAudioRecordCallback(ZenmuseX3Camera camera, DJICompletionCallbackWith callback, DataCameraGetAudio getAudio) {
        this.camera = camera;
        this.callback = callback;
        this.audio = getAudio;
    }

    @Override
    public void onSuccess(Object model) {
        // The model argument is not read; the result comes from the stored command instance.
        CallbackDispatcher.postCompletionWithResult(this.callback, Boolean.valueOf(this.audio.isEnable()));
    }

    @Override
    public void onFailure(DataError ex) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(ex));
    }
}
