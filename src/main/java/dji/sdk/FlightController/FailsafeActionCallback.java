/*
 * Completes a failsafe-action query by reading the action from the DataFlycGetFsAction singleton
 * rather than from the model argument, mapping its numeric value through
 * DJIFlightFailsafeOperation.find and posting that result. A failure posts the converted DataError
 * instead.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycGetFsAction;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

class FailsafeActionCallback implements DataCallback {
    final FlightControllerBase controller;
    private final DJICompletionCallbackWith callback;

    FailsafeActionCallback(FlightControllerBase controller, DJICompletionCallbackWith callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void onSuccess(Object model) {
        // The model passed in is ignored, so this depends on the singleton already holding the
        // reply when onSuccess runs.
        CallbackDispatcher.postCompletionWithResult(this.callback, DJIFlightControllerDataType.DJIFlightFailsafeOperation.find(DataFlycGetFsAction.getInstance().getFsAction().value()));
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }
}
