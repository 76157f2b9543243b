/*
 * Reports the result of an output-port write: success posts a null error, failure posts the
 * DataError mapped through DJIAirLinkError, and no controller state changes.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class OutputPortSetCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;

    OutputPortSetCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.controller = controller;
        this.callback = djiCompletionCallback;
    }

    public void onSuccess(Object data) {
        // Skipped when no callback was given, so the write can be sent without a listener.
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
