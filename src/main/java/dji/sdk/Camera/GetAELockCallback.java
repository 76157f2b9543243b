/*
 * Reports whether auto exposure is locked. After the request succeeds it reads isLock from the
 * DataCameraGetAELock singleton and posts it boxed as a Boolean; a failure is mapped through
 * DJICameraError.getDJIError and posted as the error.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetAELock;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetAELockCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    GetAELockCallback(CameraController cameraController, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        // Read from the singleton instance; the obj argument is not consulted.
        boolean isLock = DataCameraGetAELock.getInstance().isLock();
        CallbackDispatcher.postCompletionWithResult(this.callback, Boolean.valueOf(isLock));
    }
}
