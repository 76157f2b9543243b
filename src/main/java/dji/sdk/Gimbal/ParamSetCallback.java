package dji.sdk.Gimbal;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIGimbalError;
import dji.sdk.util.Util;

import java.util.concurrent.CountDownLatch;

/**
 * Keeps the reply to a user parameter write on the gimbal and releases the waiting task. The latch is made when
 * this callback is created, before the command starts, so a reply can never come before it.
 */
class ParamSetCallback implements DataCallback {
    final AircraftGimbal gimbal;

    ParamSetCallback(AircraftGimbal gimbal) {
        this.gimbal = gimbal;
        // The error and latch live on the gimbal and are shared. Starting a second write before
        // the first replies replaces them, so only one write may be in flight at a time.
        gimbal.paramResultError = null;
        gimbal.paramResultLatch = new CountDownLatch(1);
    }

    @Override
    public void onSuccess(Object model) {
        // Cleared again so a reply after an earlier failure still reports success.
        this.gimbal.paramResultError = null;
        Util.cdlCountDown(this.gimbal.paramResultLatch);
    }

    @Override
    public void onFailure(DataError error) {
        // Stored before the count-down so the waiting task sees the error once it wakes.
        this.gimbal.paramResultError = DJIGimbalError.getDJIError(error);
        Util.cdlCountDown(this.gimbal.paramResultLatch);
    }
}
