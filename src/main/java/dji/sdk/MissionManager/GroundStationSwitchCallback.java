/*
 * Completes the caller once a ground-station switch command has been answered. An answered command
 * is turned into a result through its code, and a failed send into the converted transport error.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class GroundStationSwitchCallback implements DataCallback {
    private final DJIBaseComponent.DJICompletionCallback callback;

    GroundStationSwitchCallback(DJIBaseComponent.DJICompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The answer code is read from the shared ground-station switch; 0 means accepted.
        CallbackDispatcher.postCompletionError(this.callback, DJIMissionManager.getDJIErrorByCode(DJIMissionManager.mGsSwitch.getResult()));
    }

    @Override
    public void onFailure(DataError error) {
        // A failed send keeps its detail through DJIError.getDJIError. The hot-point callbacks
        // differ here, since they report a fixed MISSION_RESULT_FAILED.
        CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
    }
}
