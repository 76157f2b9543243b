/*
 * Completes a Wi-Fi band query by reading the result from the exact DataWifiGetWifiFrequency
 * command that was sent, which is why that command is kept in a field, and mapping it with
 * WiFiFrequencyBand.find. Failures use the general DJIError mapping rather than the air-link one.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataWifiGetWifiFrequency;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class FrequencyBandQueryCallback implements DataCallback {
    final DefaultWiFiLink wifiLink;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataWifiGetWifiFrequency frequency;

    FrequencyBandQueryCallback(DefaultWiFiLink defaultWiFiLink, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith, DataWifiGetWifiFrequency dataWifiGetWifiFrequency) {
        this.wifiLink = defaultWiFiLink;
        this.callback = djiCompletionCallbackWith;
        this.frequency = dataWifiGetWifiFrequency;
    }

    public void onSuccess(Object data) {
        // A code that matches no band, such as 5, is reported as Unknown.
        CallbackDispatcher.postCompletionWithResult(this.callback, DJIWiFiLink.WiFiFrequencyBand.find(this.frequency.getResult()));
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }
}
