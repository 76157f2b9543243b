/*
 * Reports camera contrast as a CameraContrast constant. After success the getter's value is
 * narrowed to a signed byte, matched against three codes, and the chosen constant is posted; a
 * failure is converted by DJICameraError.getDJIError and posted instead.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;
import dji.sdk.util.BytesUtil;

class GetContrastCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataBaseCameraGetting getter;

    GetContrastCallback(CameraController cameraController, DataBaseCameraGetting dataGetContrast, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.getter = dataGetContrast;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        byte value = BytesUtil.getByte(this.getter.getValue());
        // Starts as Unknown, so any code other than the three matched below, for example 1 or 5,
        // is reported as Unknown rather than raising an error.
        DJICameraSettingsDef.CameraContrast cameraContrast = DJICameraSettingsDef.CameraContrast.Unknown;
        switch (value) {
            // The cases compare the signed byte: -3 maps to Soft, 0 to Standard and 3 to Hard.
            case (byte) -3:
                cameraContrast = DJICameraSettingsDef.CameraContrast.Soft;
                break;
            case (byte) 0:
                cameraContrast = DJICameraSettingsDef.CameraContrast.Standard;
                break;
            case (byte) 3:
                cameraContrast = DJICameraSettingsDef.CameraContrast.Hard;
                break;
        }
        CallbackDispatcher.postCompletionWithResult(this.callback, cameraContrast);
    }
}
