/*
 * Delivers the microphone gain read from the camera as an Integer result. The started
 * DataOsdGetMicGain instance is kept so its getMicGain value can be read once the reply arrives.
 * On failure the DataError is converted by DJICameraError.getDJIError and posted instead.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataOsdGetMicGain;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class MicGainGetCallback implements DataCallback {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallbackWith callbackWith;
    private final DataOsdGetMicGain micGain;

    MicGainGetCallback(ZenmuseX5Camera camera, DJIBaseComponent.DJICompletionCallbackWith with, DataOsdGetMicGain gain) {
        this.owner = camera;
        this.callbackWith = with;
        this.micGain = gain;
    }

    @Override
    public void onSuccess(Object object) {
        // The gain is read at reply time, so it reflects the camera's answer rather than a value
        // known when the request was built.
        CallbackDispatcher.postCompletionWithResult(this.callbackWith, Integer.valueOf(this.micGain.getMicGain()));
    }

    @Override
    public void onFailure(DataError dataError) {
        CallbackDispatcher.postCompletionWithError(this.callbackWith, DJICameraError.getDJIError(dataError));
    }
}
