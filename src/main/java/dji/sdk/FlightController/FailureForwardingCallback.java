/*
 * Turns the outcome of a low-level data request into a completion callback posted through
 * CallbackDispatcher. Success becomes a null error, and failure becomes the DataError converted by
 * the flight-controller error mapping. When no completion callback was given, both outcomes are
 * dropped.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

class FailureForwardingCallback implements DataCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    FailureForwardingCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
            // A null error is the completion callback's success signal.
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    @Override
    public void onFailure(DataError error) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIFlightControllerError.getDJIError(error));
        }
    }
}
