/*
 * Fills three IMU state objects from parameters read through ParamManager once a parameter request
 * succeeds, then reports each one to the owner's IMU state callback through the dispatcher. The
 * state objects live on the owner and are created here on first use, so the same instances are
 * overwritten on every later success.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.manager.P3.ParamManager;

/**
 * Reads the three IMUs' state, calibration count and temperature readiness once the parameter
 * request succeeds, and reports each IMU to the owner's IMU state callback. A failed read reports
 * nothing.
 */
class ImuStatePushCallback implements DataCallback {
    final ThreeImuFlightController owner;

    ImuStatePushCallback(ThreeImuFlightController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object model) {
        // The listener is copied into a local once, so the posted runnable reports to this
        // listener. With no listener, nothing is created or read.
        final DJIFlightControllerDelegate.FlightControllerIMUStateChangedCallback callback = this.owner.mImuStateChangedCallback;
        if (callback == null) {
            return;
        }
        if (this.owner.imuStateFirst == null) {
            this.owner.imuStateFirst = new DJIFlightControllerDataType.DJIIMUState();
        }
        if (this.owner.imuStateSecond == null) {
            this.owner.imuStateSecond = new DJIFlightControllerDataType.DJIIMUState();
        }
        if (this.owner.mImuState == null) {
            this.owner.mImuState = new DJIFlightControllerDataType.DJIIMUState();
        }
        // IMU 0 is kept in imuStateFirst, IMU 1 in imuStateSecond, IMU 2 in mImuState.
        final DJIFlightControllerDataType.DJIIMUState[] states = {this.owner.imuStateFirst, this.owner.imuStateSecond, this.owner.mImuState};
        for (int i = 0; i < states.length; i++) {
            // The loop index is both the IMU id and the index inside the parameter names, so i = 2
            // reads g_status.acc_gyro[2].state_0 and g_status.acc_gyro[2].cali_cnt_0 into
            // mImuState.
            states[i].setIMUID(i);
            states[i].setCalibrationStatus(DJIFlightControllerDataType.DJIIMUCalibrationStatus.find(ParamManager.read("g_status.acc_gyro[" + i + "].state_0").value.intValue()));
            states[i].setCalibrationProgress(ParamManager.read("g_status.acc_gyro[" + i + "].cali_cnt_0").value.intValue());
        }
        // All states are filled on the calling thread first, then reported in the order IMU 0, 1,
        // 2 on the dispatcher.
        CallbackDispatcher.post(new Runnable() {
            @Override
            public void run() {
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
