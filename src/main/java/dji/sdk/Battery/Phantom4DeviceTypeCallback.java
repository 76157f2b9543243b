/*
 * Handles the first step of the Phantom 4 serial number lookup started by
 * DJIBattery.getSerialNumber: a device type request for the battery. A failure ends the chain,
 * posting the error converted by DJIError, not DJIAirLinkError, to the caller's callback.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBatteryActiveStatus;
import dji.midware.data.model.base.BaseDataModel;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class Phantom4DeviceTypeCallback implements DataCallback {

    final DJIBattery battery;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    /**
     * Stores the caller's callback, which is passed on unchanged to the second step so one
     * callback receives the final result.
     */
    Phantom4DeviceTypeCallback(DJIBattery battery, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.battery = battery;
        this.callback = djiCompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        // The device-type reply itself is ignored. Success only triggers the status GET, and
        // Phantom4SerialNumberCallback completes the same callback.
        DataBatteryActiveStatus.getInstance()
                .setType(BaseDataModel.RequestType.GET)
                .start(new Phantom4SerialNumberCallback(this, this.callback));
    }
}
