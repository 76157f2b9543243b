/*
 * Turns the result of a command that returns nothing into a completion callback: success posts a
 * null error and failure posts the DataError converted by DJIError.getDJIError.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;

class CommandCallback implements DataCallback {
    final FlightControllerBase controller;
    private final DJICompletionCallback callback;

    CommandCallback(FlightControllerBase controller, DJICompletionCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void onSuccess(Object model) {
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
    }
}
