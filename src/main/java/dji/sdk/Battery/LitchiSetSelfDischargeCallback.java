/*
 * Acts as the listener of a self-discharge set command for AircraftBattery; the model handed to
 * onSuccess is not read, so success reports only completion.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

/**
 * Completion of the litchi self-discharge set: a null error on success, the converted battery
 * error on failure.
 */
class LitchiSetSelfDischargeCallback implements DataCallback {
    final AircraftBattery battery;
    private final DJIBaseComponent.DJICompletionCallback callback;

    LitchiSetSelfDischargeCallback(AircraftBattery battery, DJIBaseComponent.DJICompletionCallback callback) {
        this.battery = battery;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // Posted unconditionally, because unlike the Wi-Fi set callbacks this class has no null
        // check on its callback.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError ex) {
        CallbackDispatcher.postCompletionError(this.callback, DJIBatteryError.getDJIError(ex));
    }
}
