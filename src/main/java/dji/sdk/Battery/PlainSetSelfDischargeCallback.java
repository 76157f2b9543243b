/*
 * Passes the result of BatteryManager's self-discharge write on to a plain completion callback.
 */
package dji.sdk.Battery;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

class PlainSetSelfDischargeCallback implements DataCallback {
    final BatteryManager battery;
    private final DJIBaseComponent.DJICompletionCallback callback;

    PlainSetSelfDischargeCallback(BatteryManager battery, DJIBaseComponent.DJICompletionCallback callback) {
        this.battery = battery;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // A null error is how success is reported; this path does not check the callback for null.
        CallbackDispatcher.postCompletionError(this.callback, null);
    }

    @Override
    public void onFailure(DataError ex) {
        // A failure maps the DataError to a battery error, and nothing is posted when there is no
        // callback.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIBatteryError.getDJIError(ex));
        }
    }
}
