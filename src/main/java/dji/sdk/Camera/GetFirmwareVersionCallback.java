/*
 * Delivers the camera firmware version as a String. On success it calls getFirmVer with "." as the
 * argument on the DataCommonGetVersion passed in and posts the text; on failure it converts the
 * DataError with DJICameraError.getDJIError.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetFirmwareVersionCallback implements DataCallback {
    final CameraController controller;
    /**
     * Version object whose state is read when the request succeeds.
     */
    private final DataCommonGetVersion version;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    GetFirmwareVersionCallback(CameraController cameraController, DataCommonGetVersion dataCameraGetVersion, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.version = dataCameraGetVersion;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        // A null callback is tolerated on this path: the failure is dropped instead of posted.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String firmVer = this.version.getFirmVer(".");
        CallbackDispatcher.postCompletionWithResult(this.callback, firmVer);
    }
}
