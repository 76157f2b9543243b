/*
 * Completes a photo quality query. Success maps the getting command's value through
 * CameraPhotoQuality.find and posts it as the result; failure posts the converted camera error.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetPhotoQualityCallback implements DataCallback {
    final CameraController camera;
    private final DataBaseCameraGetting getting;
    private final DJIBaseComponent.DJICompletionCallbackWith callbackWith;

    GetPhotoQualityCallback(CameraController camera, DataBaseCameraGetting getting, DJIBaseComponent.DJICompletionCallbackWith callbackWith) {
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
        // How an out-of-range value maps is left to find; unlike the file-format callback, no
        // bounds check is made here.
        CallbackDispatcher.postCompletionWithResult(this.callbackWith, DJICameraSettingsDef.CameraPhotoQuality.find(this.getting.getValue()));
    }
}
