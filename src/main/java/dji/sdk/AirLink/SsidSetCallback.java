/*
 * Completes an SSID write: success posts a null error, and failure posts the DataError mapped
 * through DJIError. Nothing is cached locally.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class SsidSetCallback implements DataCallback {
    final DefaultWiFiLink wifiLink;
    private final DJIBaseComponent.DJICompletionCallback callback;

    SsidSetCallback(DefaultWiFiLink defaultWiFiLink, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.wifiLink = defaultWiFiLink;
        this.callback = djiCompletionCallback;
    }

    public void onSuccess(Object data) {
        // Both outcomes are dropped when the caller passed no callback.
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
