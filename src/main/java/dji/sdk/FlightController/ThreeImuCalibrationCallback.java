/*
 * Reports whether the parameter write that starts calibration on all three IMUs completed, not
 * whether calibration itself finishes. The callback is called directly, null means success,
 * failures use the general error mapping, and a null callback is ignored.
 */
package dji.sdk.FlightController;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class ThreeImuCalibrationCallback implements DataCallback {
    final ThreeImuFlightController owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    ThreeImuCalibrationCallback(ThreeImuFlightController owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
            this.callback.onResult(null);
        }
    }

    @Override
    public void onFailure(DataError error) {
        if (this.callback != null) {
            this.callback.onResult(DJIError.getDJIError(error));
        }
    }
}
