/*
 * Polls the gimbal state and answers the caller once: no error when the reported work mode
 * matches, COMMON_TIMEOUT when it never does. The task reposts itself through CallbackDispatcher,
 * and its retry counter is the only state kept between runs.
 */
package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;

/**
 * Checks once a second whether the pushed state reports the requested work mode; success when it
 * does, a timeout after three checks that don't.
 */
class WorkModeCheckTask implements Runnable {
    final AircraftGimbal owner;
    private final AircraftGimbal gimbal;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final DJIGimbal.DJIGimbalWorkMode workMode;
    private int retries = 3;

    WorkModeCheckTask(AircraftGimbal owner, AircraftGimbal gimbal, DJIBaseComponent.DJICompletionCallback callback, DJIGimbal.DJIGimbalWorkMode workMode) {
        this.owner = owner;
        this.gimbal = gimbal;
        this.callback = callback;
        this.workMode = workMode;
    }

    @Override
    public void run() {
        DJIGimbal.DJIGimbalState state = this.gimbal.getGimbalState();
        // A null state counts as a mismatch and is retried like one.
        if (state != null && state.getWorkMode() == this.workMode) {
            CallbackDispatcher.postCompletionError(this.callback, null);
        } else if (this.retries-- > 0) {
            CallbackDispatcher.postDelayed(this, 1000L);
        } else {
            CallbackDispatcher.postCompletionError(this.callback, DJIGimbalError.COMMON_TIMEOUT);
        }
    }
}
