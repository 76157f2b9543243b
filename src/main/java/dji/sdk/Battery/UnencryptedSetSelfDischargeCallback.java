/*
 * Completes a self-discharge write for SelfDischargeAircraftBattery, posting a null error on
 * success and the mapped battery error on failure.
 */
package dji.sdk.Battery;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

class UnencryptedSetSelfDischargeCallback implements DataCallback {
    final SelfDischargeAircraftBattery battery;
    private final DJIBaseComponent.DJICompletionCallback callback;

    UnencryptedSetSelfDischargeCallback(SelfDischargeAircraftBattery battery, DJIBaseComponent.DJICompletionCallback callback) {
        this.battery = battery;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // A null error is the success signal for plain completion callbacks.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError ex) {
        // Neither path checks the callback for null before posting.
        CallbackDispatcher.postCompletionError(this.callback, DJIBatteryError.getDJIError(ex));
    }
}
