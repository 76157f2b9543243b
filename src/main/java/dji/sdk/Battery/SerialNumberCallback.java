/*
 * Reports a battery serial number for a DJIBattery by reading it from the shared
 * DataBatteryActiveStatus singleton once the request succeeds, ignoring the model argument. A
 * failure is converted to a DJIError and posted instead. It behaves like the Phantom 4 variant but
 * is held by the battery rather than by an outer callback.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBatteryActiveStatus;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Serial number lookup for models other than the Phantom 4: reports the serial number read from
 * the active-status record.
 */
class SerialNumberCallback implements DataCallback {

    final DJIBattery battery;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    SerialNumberCallback(DJIBattery battery, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.battery = battery;
        this.callback = djiCompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        // The value is read at the moment success is delivered, from the singleton shared with
        // every other user of the active-status record.
        CallbackDispatcher.postCompletionWithResult(this.callback, DataBatteryActiveStatus.getInstance().getSN());
    }
}
