/*
 * Completes a handheld power-mode request through CallbackDispatcher. Success is reported as a
 * null error and failure as the DJIError mapped from the DataError. The reply object is not read,
 * so success carries no data beyond its arrival.
 */
package dji.sdk.HandheldController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Reply to the power-mode command: no error once the handle took the requested mode, the mapped
 * error when it refused.
 */
class PowerModeCallback implements DataCallback {

    final DJIOSMOHandheldController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final DJIHandheldController.DJIHandheldPowerMode powerMode;

    PowerModeCallback(DJIOSMOHandheldController controller, DJIBaseComponent.DJICompletionCallback djiCompletionCallback, DJIHandheldController.DJIHandheldPowerMode powerMode) {
        this.controller = controller;
        this.callback = djiCompletionCallback;
        this.powerMode = powerMode;
    }

    @Override
    public void onFailure(DataError error) {
        // The transport's own error is mapped and passed on, not replaced by one generic failure
        // as the follow-me callbacks do.
        CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        CallbackDispatcher.postCompletionError(this.callback, null);
    }
}
