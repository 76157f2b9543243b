/*
 * Answers a voltage-warning query. Once the data request succeeds, it reads the value from the
 * shared command singleton, boxes it as an Integer and posts it as the result. A failed request
 * posts the DataError through the flight-controller error mapping.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycGetVoltageWarnning;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

class VoltageWarningCallback implements DataCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    VoltageWarningCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The reply model is not used; the value comes from the singleton's last stored reply.
        Integer result = new Integer(DataFlycGetVoltageWarnning.getInstance().getValue());
        CallbackDispatcher.postCompletionWithResult(this.callback, result);
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIFlightControllerError.getDJIError(error));
    }
}
