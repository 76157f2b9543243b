package dji.sdk.FlightController;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Same reporting as ThreeImuCalibrationCallback, used for the single-IMU start. The callback is
 * invoked directly, success is null, and a null callback is ignored.
 */
class IndexedImuCalibrationCallback implements DataCallback {
    final ThreeImuFlightController owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    IndexedImuCalibrationCallback(ThreeImuFlightController owner, DJIBaseComponent.DJICompletionCallback callback) {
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
