/*
 * Turns the outcome of a device SSID read into a call on the caller's result callback.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.DataWifiGetSSID;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

class WiFiSsidGetCallback implements DataCallback {
    final WiFiLinkImpl owner;
    private final DJICompletionCallbackWith callback;

    WiFiSsidGetCallback(WiFiLinkImpl owner, DJICompletionCallbackWith callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // Reads the SSID from the DataWifiGetSSID singleton that ran the request rather than from
        // model. getWiFiSSID builds this only with a non-null callback, so there is no check here.
        CallbackDispatcher.postCompletionWithResult(this.callback, DataWifiGetSSID.getInstance().getSSID());
    }

    @Override
    public void onFailure(Ccode ccode) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(ccode));
    }
}
