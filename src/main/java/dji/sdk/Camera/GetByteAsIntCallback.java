/*
 * Delivers a single signed byte setting as an Integer. After success the supplied getter's value
 * is narrowed with BytesUtil.getByte and boxed, and failures are converted by
 * DJICameraError.getDJIError.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;
import dji.sdk.util.BytesUtil;

class GetByteAsIntCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    /**
     * Source whose value is read only in onSuccess.
     */
    private final DataBaseCameraGetting getter;

    GetByteAsIntCallback(CameraController cameraController, DataBaseCameraGetting getter, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.getter = getter;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        byte value = BytesUtil.getByte(this.getter.getValue());
        // Widening a byte keeps its sign, so a byte of -3 arrives as Integer -3 rather than 253.
        CallbackDispatcher.postCompletionWithResult(this.callback, Integer.valueOf(value));
    }
}
