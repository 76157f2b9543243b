/*
 * Turns the camera's reply to an audio-record query into a Boolean result for the caller. The
 * started query object is kept so its isEnable value can be read once the reply arrives, and that
 * value is posted through CallbackDispatcher. A failed query is always reported as
 * CAMERA_PARAMETERS_GET_FAILED, whatever DataError came back.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetAudio;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class AudioRecordGetCallback implements DataCallback {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallbackWith callbackWith;
    /**
     * This must be the same DataCameraGetAudio instance this callback was started with, because
     * its state is read only after onSuccess fires.
     */
    private final DataCameraGetAudio audio;

    AudioRecordGetCallback(ZenmuseX5Camera camera, DJIBaseComponent.DJICompletionCallbackWith with, DataCameraGetAudio getAudio) {
        this.owner = camera;
        this.callbackWith = with;
        this.audio = getAudio;
    }

    @Override
    public void onSuccess(Object object) {
        // With no callback, a successful reply is simply dropped.
        if (this.callbackWith != null) {
            CallbackDispatcher.postCompletionWithResult(this.callbackWith, Boolean.valueOf(this.audio.isEnable()));
        }
    }

    @Override
    public void onFailure(DataError dataError) {
        // The specific DataError is discarded, so every failure maps to the same camera error.
        CallbackDispatcher.postCompletionWithError(this.callbackWith, DJICameraError.CAMERA_PARAMETERS_GET_FAILED);
    }
}
