/*
 * Completes a self-discharge read. On success the day is read back from the request object that
 * was sent, kept within range and posted as a Short. On failure the DataError is logged and mapped
 * to a battery error.
 */
package dji.sdk.Battery;

import dji.log.DJILogHelper;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCenterGetSelfDischarge;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

class UnencryptedGetSelfDischargeCallback implements DataCallback {
    final SelfDischargeAircraftBattery battery;
    private final DataCenterGetSelfDischarge getter;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    UnencryptedGetSelfDischargeCallback(SelfDischargeAircraftBattery battery, DataCenterGetSelfDischarge getter, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.getter = getter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        short day = (short) this.getter.getDay();
        // Out-of-range values fall back to 7 days
        if (day < (short) 1 || day > (short) 10) {
            // Replies of 0 or 15 are reported as 7, while a reply of 5 passes through unchanged.
            day = (short) 7;
        }
        CallbackDispatcher.postCompletionWithResult(this.callback, Short.valueOf(day));
    }

    @Override
    public void onFailure(DataError ex) {
        // The log line carries the DataError name before the mapped error is posted.
        DJILogHelper.getInstance().LOGD("", "P3A battery error: " + ex.name(), true, true);
        CallbackDispatcher.postCompletionWithError(this.callback, DJIBatteryError.getDJIError(ex));
    }
}
