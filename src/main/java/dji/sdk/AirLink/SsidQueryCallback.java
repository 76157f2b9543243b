/*
 * Completes an SSID query by returning getSSID from the same DataWifiGetSSID command that was
 * started, which is kept in a field for that purpose. Failures are mapped through the general
 * DJIError rather than DJIAirLinkError.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataWifiGetSSID;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class SsidQueryCallback implements DataCallback {
    final DefaultWiFiLink wifiLink;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataWifiGetSSID ssid;

    SsidQueryCallback(DefaultWiFiLink defaultWiFiLink, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith, DataWifiGetSSID dataWifiGetSSID) {
        this.wifiLink = defaultWiFiLink;
        this.callback = djiCompletionCallbackWith;
        this.ssid = dataWifiGetSSID;
    }

    public void onSuccess(Object data) {
        // The data argument is not used; the reply is read from the stored command.
        CallbackDispatcher.postCompletionWithResult(this.callback, this.ssid.getSSID());
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }
}
