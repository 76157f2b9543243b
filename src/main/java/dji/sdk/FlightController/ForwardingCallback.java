/*
 * Reports a data request's outcome through CallbackDispatcher with no extra checks: success posts
 * a null error, meaning success, and failure posts the DataError converted by the
 * flight-controller error mapping.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

class ForwardingCallback implements DataCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    ForwardingCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The reply model is ignored; only the arrival of a success matters.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJIFlightControllerError.getDJIError(error));
    }
}
