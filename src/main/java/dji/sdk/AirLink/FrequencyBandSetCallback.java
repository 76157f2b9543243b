/*
 * Completes a Wi-Fi band write: success posts a null error, and failure posts the DataError mapped
 * through DJIError. The new band is not recorded locally, so getWiFiFrequencyBand always asks the
 * device again.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class FrequencyBandSetCallback implements DataCallback {
    final DefaultWiFiLink wifiLink;
    private final DJIBaseComponent.DJICompletionCallback callback;

    FrequencyBandSetCallback(DefaultWiFiLink defaultWiFiLink, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.wifiLink = defaultWiFiLink;
        this.callback = djiCompletionCallback;
    }

    public void onSuccess(Object data) {
        // Both paths do nothing when the caller passed no callback.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    public void onFailure(DataError error) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
        }
    }
}
