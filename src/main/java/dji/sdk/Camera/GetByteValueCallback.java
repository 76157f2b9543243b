/*
 * Returns one camera setting as a signed Integer. Once the request succeeds, the value of the
 * given getter passes through BytesUtil.getByte and is boxed; on failure the DataError is
 * converted by DJICameraError.getDJIError and posted instead.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;
import dji.sdk.util.BytesUtil;

class GetByteValueCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataBaseCameraGetting getter;

     GetByteValueCallback(CameraController cameraController, DataBaseCameraGetting dataBaseCameraGetting, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.getter = dataBaseCameraGetting;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        byte value = BytesUtil.getByte(this.getter.getValue());
        // Because value is a byte, Integer.valueOf sign-extends it: a byte read as -1 gives
        // Integer -1, and every result lies between -128 and 127.
        CallbackDispatcher.postCompletionWithResult(this.callback, Integer.valueOf(value));
    }
}
