package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

/**
 * Reports the day count held in the battery's selfDischarge model; the model passed to onSuccess
 * is ignored, and the value is narrowed to short, so counts above 32767 wrap.
 */
class GetDayCallback implements DataCallback {

    final AircraftBattery manager;

    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    GetDayCallback(AircraftBattery manager, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // Reads manager.selfDischarge rather than the callback's model, so it must already be
        // filled when this runs.
        short releaseDays = (short) manager.selfDischarge.getDay();
        CallbackDispatcher.postCompletionWithResult(callback, releaseDays);
    }

    @Override
    public void onFailure(dji.midware.data.config.P3.DataError error) {
        // Errors are posted only when a callback exists; onSuccess posts without this check.
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.getDJIError(error));
        }
    }
}
