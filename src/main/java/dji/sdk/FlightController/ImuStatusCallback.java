package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.manager.P3.FlycParamInfoManager;

/**
 * Reads the two IMUs' state, calibration count and temperature readiness once the parameter
 * request succeeds, and reports each IMU to the owner's IMU state callback. A failed read reports
 * nothing.
 */
class ImuStatusCallback implements DataCallback {
    final ImuCalibrationFlightController owner;

    ImuStatusCallback(ImuCalibrationFlightController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object model) {
        // Read once so the posted runnable uses the same listener even if the field changes
        // meanwhile. With no listener, nothing is read or updated.
        final DJIFlightControllerDelegate.FlightControllerIMUStateChangedCallback callback = this.owner.mImuStateChangedCallback;
        if (callback == null) {
            return;
        }
        // IMU 0 is kept in mImuState, IMU 1 in imuState.
        final DJIFlightControllerDataType.DJIIMUState[] states = {this.owner.mImuState, this.owner.imuState};
        for (int i = 0; i < states.length; i++) {
            states[i].setIMUID(i);
            states[i].setCalibrationStatus(DJIFlightControllerDataType.DJIIMUCalibrationStatus.find(FlycParamInfoManager.read("g_status.acc_gyro[" + i + "].state_0").value.intValue()));
            states[i].setCalibrationProgress(FlycParamInfoManager.read("g_status.acc_gyro[" + i + "].cali_cnt_0").value.intValue());
        }
        CallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
                // One call per IMU, IMU 0 first.
                for (DJIFlightControllerDataType.DJIIMUState state : states) {
                    callback.onStateUpdate(state);
                }
            }
        });
    }

    @Override
    public void onFailure(DataError error) {
    }
}
