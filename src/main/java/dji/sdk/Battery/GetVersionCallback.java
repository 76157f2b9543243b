/*
 * Completes a firmware-version request for DJIM600SmartBattery. On success the dotted version
 * string is read from the DataCommonGetVersion request passed in at construction and posted as the
 * result. On failure the DataError is converted with DJIBatteryError.
 */
package dji.sdk.Battery;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

class GetVersionCallback implements DataCallback {
    final DJIM600SmartBattery battery;
    private final DataCommonGetVersion getVersion;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    GetVersionCallback(DJIM600SmartBattery battery, DataCommonGetVersion getVersion, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.getVersion = getVersion;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // Read from the held request, not from the model argument.
        String firmwareVersionString = this.getVersion.getFirmVer(".");
        CallbackDispatcher.postCompletionWithResult(this.callback, firmwareVersionString);
    }

    @Override
    public void onFailure(DataError ex) {
        // A null callback suppresses the error post, but onSuccess has no such check and always
        // posts.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionWithError(this.callback, DJIBatteryError.getDJIError(ex));
        }
    }
}
