/*
 * Adapts a midware DataCallback to a DJICompletionCallback for the IMU calibration write: success
 * reports a null error, failure reports the converted DJIError, and a null completion callback is
 * skipped.
 */
package dji.sdk.FlightController;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class ImuCalibrationCallback implements DataCallback {

    private final DJIBaseComponent.DJICompletionCallback completionCallback;
    final ImuCalibrationFlightController owner;

    ImuCalibrationCallback(ImuCalibrationFlightController owner, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.owner = owner;
        this.completionCallback = djiCompletionCallback;
    }

    @Override
    public void onFailure(DataError djiError) {
        if (this.completionCallback != null) {
            // getDJIError turns the midware DataError into the SDK's error type.
            this.completionCallback.onResult(DJIError.getDJIError(djiError));
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (this.completionCallback != null) {
            this.completionCallback.onResult(null);
        }
    }
}
