/*
 * Data callback that, on success, runs each motor in the shared MotorStatusList through
 * MotorRedundancyCheck. It records a failure string resource if any motor fails and then releases
 * the check's latch.
 */
package dji.internal.diagnostics;

import com.dji.api.R;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.MotorStatusList;

class RedundancyCheckCallback implements DataCallback {
    final MotorRedundancyCheck redundancyCheck;

    RedundancyCheckCallback(MotorRedundancyCheck motorRedundancyCheck) {
        this.redundancyCheck = motorRedundancyCheck;
    }

    @Override
    public void onSuccess(Object obj) {
        // The loop checks every motor rather than stopping at the first failure; callbackResult is
        // written only on failure and is otherwise left unchanged.
        boolean allMotorsSafe = true;
        // Any motor failing the check marks the redundancy check as failed
        for (MotorStatusList.Motor motor : MotorStatusList.getInstance().getMotors()) {
            if (!MotorRedundancyCheck.checkMotor(this.redundancyCheck, motor.mode)) {
                allMotorsSafe = false;
            }
        }
        if (!allMotorsSafe) {
            this.redundancyCheck.callbackResult = R.string.fpv_check_redundancy_failed_when_motor_up;
        }
        // Counted down on success whether or not a motor failed.
        this.redundancyCheck.latch.countDown();
    }

    @Override
    public void onFailure(DataError dataError) {
    }
}
