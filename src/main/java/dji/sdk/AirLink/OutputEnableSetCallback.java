/*
 * Completes an output-enable write by posting a null error on success or the mapped air-link error
 * on failure. Unlike the encode-mode and percentage callbacks, it caches nothing in the
 * controller.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class OutputEnableSetCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;

    OutputEnableSetCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.controller = controller;
        this.callback = djiCompletionCallback;
    }

    public void onSuccess(Object data) {
        // With a null caller callback, neither outcome is posted.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    public void onFailure(DataError error) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIAirLinkError.getDJIError(error));
        }
    }
}
