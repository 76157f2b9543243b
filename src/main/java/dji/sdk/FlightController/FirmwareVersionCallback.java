/*
 * Completes a firmware-version query. On success it formats the version held by the request object
 * it was built with, joined by dots, and stores it in the static
 * FlightControllerBase.firmwareVersion, which every controller shares. It then posts that same
 * string.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIBatteryError;

class FirmwareVersionCallback implements DataCallback {
    final FlightControllerBase controller;
    private final DataCommonGetVersion version;
    private final DJICompletionCallbackWith callback;

    FirmwareVersionCallback(FlightControllerBase controller, DataCommonGetVersion version, DJICompletionCallbackWith callback) {
        this.controller = controller;
        this.version = version;
        this.callback = callback;
    }

    public void onSuccess(Object model) {
        // The version comes from the request passed to the constructor, not from model.
        FlightControllerBase.firmwareVersion = this.version.getFirmVer(".");
        CallbackDispatcher.postCompletionWithResult(this.callback, FlightControllerBase.firmwareVersion);
    }

    public void onFailure(DataError error) {
        // A failure is reported only when a callback exists, while success posts whether or not
        // there is one.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionWithError(this.callback, DJIBatteryError.getDJIError(error));
        }
    }
}
