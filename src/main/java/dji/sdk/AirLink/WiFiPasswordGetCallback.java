/*
 * Turns the outcome of a device password read into a call on the caller's result callback, taking
 * the value from the shared request instance.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.DataWifiGetPassword;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

class WiFiPasswordGetCallback implements DataCallback {
    final WiFiLinkImpl owner;
    private final DJICompletionCallbackWith callback;

    WiFiPasswordGetCallback(WiFiLinkImpl owner, DJICompletionCallbackWith callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The password comes from the DataWifiGetPassword singleton that ran the request, not from
        // model. getWiFiPassword builds this only with a non-null callback, so there is no check
        // here.
        CallbackDispatcher.postCompletionWithResult(this.callback, DataWifiGetPassword.getInstance().getPassword());
    }

    @Override
    public void onFailure(Ccode ccode) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(ccode));
    }
}
