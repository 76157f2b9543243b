/*
 * Bridges a Wi-Fi password query to the app's completion callback. On success the password is read
 * from the same DataWifiGetPassword request passed in at construction, not from the model
 * argument. On failure the Ccode becomes a DJIError, and both outcomes are posted through
 * CallbackDispatcher.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.DataWifiGetPassword;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

class PasswordQueryCallback implements DataCallback {
    final DefaultWiFiLink owner;
    private final DJICompletionCallbackWith callback;
    private final DataWifiGetPassword password;

    PasswordQueryCallback(DefaultWiFiLink owner, DJICompletionCallbackWith callback, DataWifiGetPassword password) {
        this.owner = owner;
        this.callback = callback;
        this.password = password;
    }

    @Override
    public void onSuccess(Object model) {
        // The model argument is not used; the result comes only from the request object held in
        // the password field.
        CallbackDispatcher.postCompletionWithResult(this.callback, this.password.getPassword());
    }

    @Override
    public void onFailure(Ccode ccode) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(ccode));
    }
}
