/*
 * Reports the result of an audio-record setting command to a completion callback. Success is
 * posted as a completion whose error is null; a failure is posted as the DataError mapped through
 * DJICameraError.getDJIError.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class SetAudioRecordCallback implements DataCallback {
    final CameraController camera;
    private final DJIBaseComponent.DJICompletionCallback callback;

    SetAudioRecordCallback(CameraController camera, DJIBaseComponent.DJICompletionCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onFailure(DataError djiError) {
        CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(djiError));
    }

    @Override
    public void onSuccess(Object t) {
        // The null error is what marks success; there is no separate success call.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }
}
