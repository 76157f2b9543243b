/*
 * Reports the digital filter setting. Once the request succeeds, the raw value of the given getter
 * is passed to CameraDigitalFilter.find and the returned constant is posted as the result; a
 * failure is mapped by DJICameraError.getDJIError and posted as the error.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetDigitalFilterCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataBaseCameraGetting getter;

     GetDigitalFilterCallback(CameraController cameraController, DataBaseCameraGetting dataGetDigitalFilter, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.getter = dataGetDigitalFilter;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        // The int is handed to find without being narrowed to a byte, and whatever find returns is
        // posted unchanged.
        DJICameraSettingsDef.CameraDigitalFilter find = DJICameraSettingsDef.CameraDigitalFilter.find(this.getter.getValue());
        CallbackDispatcher.postCompletionWithResult(this.callback, find);
    }
}
