/*
 * On success it hands the stored value and the caller's callback on to the controller's setValue,
 * so the caller's completion comes from that follow-up step rather than from here. On failure it
 * posts the mapped air-link error directly.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class IntArgCompletionCallbackAlt implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;
    /**
     * The value to pass on, captured when the first command was started.
     */
    private final int value;

    IntArgCompletionCallbackAlt(LBAirLinkController controller, int i, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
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
