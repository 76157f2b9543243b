/*
 * Completes setSelfDischargeDay through CallbackDispatcher: success is posted as a null error and
 * failure as the converted DataError.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

class SetSelfDischargeCallback implements DataCallback {
    final DJIBattery battery;

    private final DJIBaseComponent.DJICompletionCallback callback;

    SetSelfDischargeCallback(DJIBattery battery, DJIBaseComponent.DJICompletionCallback callback) {
        this.battery = battery;
        this.callback = callback;
    }

    @Override
    public void onFailure(dji.midware.data.config.P3.DataError error) {
        // Callback may be null when the caller passed none.
        CallbackDispatcher.postCompletionError(callback, DJIBatteryError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        // A null error is the success signal for a plain completion callback.
        CallbackDispatcher.postCompletionError(callback, null);
    }
}
