/*
 * Completes getCurrentWarningInformation by decoding the status word of the shared static
 * dynamicData, which the request has just filled, into one warning record; the model argument is
 * ignored and a failure posts the converted DataError.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

class CurrentWarningCallback implements DataCallback {

    /**
     * Outer instance needed to construct the inner DJIBatteryWarningInformation.
     */
    final DJIM600SmartBattery battery;

    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    CurrentWarningCallback(DJIM600SmartBattery battery, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        long status = DJIM600SmartBattery.dynamicData.getStatus();
        // Bits 0, 2, 4 and 6 are flags, and bit 21 being clear gives true; bits 7-11 and bits
        // 12-16 each give a value from 0 to 31, so status 0x3180 yields 3 and 3 with all flags
        // false.
        DJIBattery.DJIBatteryWarningInformation warnInfo =
                battery.new DJIBatteryWarningInformation((1 & status) == 1,
                        (4 & status) == 4,
                        (16 & status) == 16,
                        (64 & status) == 64,
                        (2097152 & status) == 0,
                        (short) ((status & 3968) >> 7),
                        (short) ((status & 126976) >> 12));
        CallbackDispatcher.postCompletionWithResult(callback, warnInfo);
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.getDJIError(error));
    }
}
