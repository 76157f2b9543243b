/*
 * Reports the outcome of a Wi-Fi password set to an optional completion callback, posting through
 * CallbackDispatcher.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.Ccode;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

class PasswordSetCallback implements DataCallback {
    final DefaultWiFiLink owner;
    private final DJICompletionCallback callback;

    PasswordSetCallback(DefaultWiFiLink owner, DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
            // A null error is how success reaches a DJICompletionCallback; when the callback
            // itself is null, nothing is posted on either path.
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
