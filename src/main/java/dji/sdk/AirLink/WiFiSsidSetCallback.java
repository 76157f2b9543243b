/*
 * Relays the result of a device SSID write to the completion callback, which setWiFiSSID may pass
 * as null for a valid SSID.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.Ccode;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

class WiFiSsidSetCallback implements DataCallback {
    final WiFiLinkImpl owner;
    private final DJICompletionCallback callback;

    WiFiSsidSetCallback(WiFiLinkImpl owner, DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
            // On success the callback gets a null error, the same call the failure path makes with
            // a mapped code.
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    @Override
    public void onFailure(Ccode ccode) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(ccode));
        }
    }
}
