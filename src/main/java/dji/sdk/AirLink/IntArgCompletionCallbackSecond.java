/*
 * Chains a second step: once the first command succeeds, it calls controller.setValue with the
 * saved value and the same caller callback, and that call then reports the result. A failed first
 * command ends the chain and posts the mapped air-link error.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class IntArgCompletionCallbackSecond implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;
    /**
     * Saved at construction because onSuccess receives no copy of it.
     */
    private final int value;

    IntArgCompletionCallbackSecond(LBAirLinkController controller, int i, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.controller = controller;
        this.value = i;
        this.callback = djiCompletionCallback;
    }

    public void onSuccess(Object data) {
        this.controller.setValue(this.value, this.callback);
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
