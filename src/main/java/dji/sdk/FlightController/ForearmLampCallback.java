/*
 * Answers a lamp-state query: after the data request succeeds it re-reads the FOREARM_LAMP
 * parameter, caches it on the owner and posts a Boolean result. A failed request posts the mapped
 * error instead.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.manager.P3.ParamManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIFlightControllerError;

class ForearmLampCallback implements DataCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    ForearmLampCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // Stored on the owner, replacing its cached copy of this parameter.
        this.owner.forearmLampParam = ParamManager.read(FlightControllerBase.FOREARM_LAMP);
        // Only a value of exactly 1 reports true; for example, 0 or 2 reports false.
        CallbackDispatcher.postCompletionWithResult(this.callback, Boolean.valueOf(this.owner.forearmLampParam.value.intValue() == 1));
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIFlightControllerError.getDJIError(error));
    }
}
