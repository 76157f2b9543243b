/*
 * Completes a self-discharge query for AircraftBattery. It reads the day count back from the
 * DataCenterGetSelfDischarge request started with this listener and posts it as a Short. On
 * failure it posts a DJIBatteryError built from the DataError.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCenterGetSelfDischarge;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

/**
 * Reports the day read back from the litchi getter that made the request.
 */
class LitchiGetSelfDischargeCallback implements DataCallback {
    final AircraftBattery battery;
    private final DataCenterGetSelfDischarge getter;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    LitchiGetSelfDischargeCallback(AircraftBattery battery, DataCenterGetSelfDischarge getter, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.getter = getter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // getDay() is narrowed to short, so a value outside the short range wraps: 70000 would be
        // reported as 4464.
        CallbackDispatcher.postCompletionWithResult(this.callback, Short.valueOf((short) this.getter.getDay()));
    }

    @Override
    public void onFailure(DataError ex) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIBatteryError.getDJIError(ex));
    }
}
