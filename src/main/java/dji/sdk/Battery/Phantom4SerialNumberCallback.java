/*
 * Completes a serial-number request made from within Phantom4DeviceTypeCallback and holds that
 * outer callback along with the app's callback. The serial number does not come from the model
 * passed to onSuccess but from the shared DataBatteryActiveStatus instance, so the result is
 * whatever that singleton holds when success arrives.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBatteryActiveStatus;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Second step of the Phantom 4 serial number lookup: reports the serial number read from the
 * active-status record.
 */
class Phantom4SerialNumberCallback implements DataCallback {

    final Phantom4DeviceTypeCallback outer;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    Phantom4SerialNumberCallback(Phantom4DeviceTypeCallback outer, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.outer = outer;
        this.callback = djiCompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        // Failures are converted with DJIError, not DJIBatteryError.
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        CallbackDispatcher.postCompletionWithResult(this.callback, DataBatteryActiveStatus.getInstance().getSN());
    }
}
