/*
 * Serves as the reply handler for a gimbal firmware-version request: success posts the string that
 * getFirmVer returns when given ".", and failure posts the DataError mapped through
 * DJIGimbalError.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

/**
 * Completes a gimbal firmware-version request by reading the version from the same request object
 * that was sent.
 */
class FirmwareVersionCallback implements DataCallback {
    final DJIGimbal gimbal;
    private final DataCommonGetVersion version;
    private final DJIBaseComponent.DJICompletionCallbackWith<String> callback;

    FirmwareVersionCallback(DJIGimbal gimbal, DataCommonGetVersion version, DJIBaseComponent.DJICompletionCallbackWith<String> callback) {
        this.gimbal = gimbal;
        this.version = version;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        CallbackDispatcher.postCompletionWithResult(this.callback, this.version.getFirmVer("."));
    }

    @Override
    public void onFailure(DataError error) {
        // Neither path checks the callback for null; it is handed to CallbackDispatcher as given.
        CallbackDispatcher.postCompletionWithError(this.callback, DJIGimbalError.getDJIError(error));
    }
}
