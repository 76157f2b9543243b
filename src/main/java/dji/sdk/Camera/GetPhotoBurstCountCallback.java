/*
 * Completes a photo burst count query. On success it reads the value from the getting command it
 * was given and maps it through CameraPhotoBurstCount.find. On failure it posts the converted
 * camera error instead.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetPhotoBurstCountCallback implements DataCallback {
    final CameraController camera;
    private final DataBaseCameraGetting getting;
    private final DJIBaseComponent.DJICompletionCallbackWith callbackWith;

    GetPhotoBurstCountCallback(CameraController camera, DataBaseCameraGetting getting, DJIBaseComponent.DJICompletionCallbackWith callbackWith) {
        this.camera = camera;
        this.getting = getting;
        this.callbackWith = callbackWith;
    }

    @Override
    public void onFailure(DataError djiError) {
        CallbackDispatcher.postCompletionWithError(this.callbackWith, DJICameraError.getDJIError(djiError));
    }

    @Override
    public void onSuccess(Object t) {
        // The value is read from the getting object when the response arrives, so it must be the
        // same command whose reply triggered this callback.
        CallbackDispatcher.postCompletionWithResult(this.callbackWith, DJICameraSettingsDef.CameraPhotoBurstCount.find(this.getting.getValue()));
    }
}
