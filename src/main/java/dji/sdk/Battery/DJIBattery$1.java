package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataBatteryActiveStatus;
import dji.midware.data.model.base.BaseDataModel;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * First step of the Phantom 4 serial number lookup. It handles the device-type reply, then starts
 * the active-status request.
 */
class DJIBattery$1 implements DataCallback {

    final DJIBattery battery;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    DJIBattery$1(DJIBattery battery, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.battery = battery;
        this.callback = djiCompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        // If the device-type request fails, the error is reported and the active-status request is
        // never sent.
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        // The device-type reply itself is ignored. Success only triggers the status GET, and
        // DJIBattery$1$1 completes the same callback.
        DataBatteryActiveStatus.getInstance()
                .setType(BaseDataModel.RequestType.GET)
                .start(new DJIBattery$1$1(this, this.callback));
    }
}
