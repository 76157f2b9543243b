/*
 * Answers a request for the auto exposure bracketing settings. On success it builds a fresh
 * CameraPhotoAEBParam from the values held by the DataCameraGetAEBParams singleton and posts it as
 * the result; on failure it posts a fixed error.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetAEBParams;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetAEBParamsCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    GetAEBParamsCallback(CameraController cameraController, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        // The DataError is ignored: every failure is reported as CAMERA_PARAMETERS_GET_FAILED,
        // whereas the other getters here map the error through getDJIError.
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.CAMERA_PARAMETERS_GET_FAILED);
    }

    @Override
    public void onSuccess(Object obj) {
        DJICameraSettingsDef.CameraPhotoAEBParam cameraPhotoAEBParam = new DJICameraSettingsDef.CameraPhotoAEBParam();
        // Both fields are read from the shared singleton rather than from obj, so they reflect
        // whatever that instance holds when this runs.
        cameraPhotoAEBParam.exposureOffset = DataCameraGetAEBParams.getInstance().getExposureValue();
        cameraPhotoAEBParam.captureCount = DataCameraGetAEBParams.getInstance().getAEBNumber();
        CallbackDispatcher.postCompletionWithResult(this.callback, cameraPhotoAEBParam);
    }
}
