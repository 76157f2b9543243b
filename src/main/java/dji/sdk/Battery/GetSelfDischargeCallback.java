/*
 * Completes getSelfDischargeDay through CallbackDispatcher. On success it reads the day count from
 * the request model passed in by getSelfDischargeDay, not from the model argument, and posts it as
 * a Short. On failure it posts the DataError converted to a battery error.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataSmartBatteryGetSetSelfDischargeDays;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

class GetSelfDischargeCallback implements DataCallback {
    final DJIM600SmartBattery battery;

    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    private final DataSmartBatteryGetSetSelfDischargeDays days;

    GetSelfDischargeCallback(DJIM600SmartBattery battery, DJIBaseComponent.DJICompletionCallbackWith callback, DataSmartBatteryGetSetSelfDischargeDays days) {
        this.battery = battery;
        this.callback = callback;
        this.days = days;
    }

    @Override
    public void onSuccess(Object model) {
        short releaseDays = (short) days.getDays();
        CallbackDispatcher.postCompletionWithResult(callback, releaseDays);
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.getDJIError(error));
    }
}
