/*
 * Reports the outcome of a Wi-Fi reboot command to an optional completion callback, in the same
 * way as the password set callback: a null error on success, the DJIError converted from the Ccode
 * on failure, and nothing posted when the callback is null.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.Ccode;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

class WiFiRebootCallback implements DataCallback {
    final DJIWiFiLink owner;
    private final DJICompletionCallback callback;

    WiFiRebootCallback(DJIWiFiLink owner, DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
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
