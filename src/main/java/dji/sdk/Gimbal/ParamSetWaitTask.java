package dji.sdk.Gimbal;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIGimbalError;
import dji.sdk.util.Util;

import java.util.concurrent.CountDownLatch;

/**
 * Waits, off the caller's thread, for the reply that ParamSetCallback keeps, and reports it: no
 * error, the refusal, or a timeout when no reply came within three seconds.
 */
class ParamSetWaitTask implements Runnable {
    final AircraftGimbal gimbal;
    private final AircraftGimbal.GimbalParamKey key;
    private final int value;
    private final DJIBaseComponent.DJICompletionCallback callback;

    ParamSetWaitTask(AircraftGimbal gimbal, AircraftGimbal.GimbalParamKey key, int value, DJIBaseComponent.DJICompletionCallback callback) {
        this.gimbal = gimbal;
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Read once, so a newer latch made by another write can't change which one is checked
        // here.
        CountDownLatch latch = this.gimbal.paramResultLatch;
        // Waits at most three seconds.
        Util.cdlAwait(latch, 3000);
        // A count above zero means no reply came in time. With no latch at all, the stored error,
        // possibly null, is reported instead.
        if (latch != null && latch.getCount() > 0) {
            CallbackDispatcher.postCompletionError(this.callback, DJIGimbalError.COMMON_TIMEOUT);
        } else {
            // Null here reports success to the caller.
            CallbackDispatcher.postCompletionError(this.callback, this.gimbal.paramResultError);
        }
    }
}
