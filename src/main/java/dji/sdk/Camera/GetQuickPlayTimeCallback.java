/*
 * Fetches the quick playback time. On success the time byte is read from the
 * DataCameraGetQuickPlayBack singleton and posted as an Integer; on failure the DataError is
 * mapped by DJICameraError.getDJIError and posted.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetQuickPlayBack;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetQuickPlayTimeCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

     GetQuickPlayTimeCallback(CameraController cameraController, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        byte time = DataCameraGetQuickPlayBack.getInstance().getTime();
        // The byte is sign-extended when boxed, so the result always lies between -128 and 127.
        CallbackDispatcher.postCompletionWithResult(this.callback, Integer.valueOf(time));
    }
}
