package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;
import dji.sdk.util.Util;

import java.util.concurrent.CountDownLatch;

/**
 * Waits, off the caller's thread, for the reply to the pitch_exp write that PitchRangeSetCallback
 * keeps, and reports it: no error, the refusal, or a timeout after three seconds.
 */
class PitchRangeWaitTask implements Runnable {
    final AircraftGimbal gimbal;
    private final boolean enabled;
    private final DJIBaseComponent.DJICompletionCallback callback;

    PitchRangeWaitTask(AircraftGimbal gimbal, boolean enabled, DJIBaseComponent.DJICompletionCallback callback) {
        this.gimbal = gimbal;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Taken once, so a latch replaced by another write is not the one tested.
        CountDownLatch latch = this.gimbal.paramResultLatch;
        // Waits at most three seconds.
        Util.cdlAwait(latch, 3000);
        // No reply counts as a timeout. A null latch falls through and reports whatever error is
        // stored.
        if (latch != null && latch.getCount() > 0) {
            CallbackDispatcher.postCompletionError(this.callback, DJIGimbalError.COMMON_TIMEOUT);
        } else {
            CallbackDispatcher.postCompletionError(this.callback, this.gimbal.paramResultError);
        }
    }
}
