package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

/**
 * First step of a time-lapse shoot: copies the pushed time-lapse duration (as the count) and
 * interval (as the period) into the shared array, which the next step sends, then posts that
 * step. Without pushed parameters the shoot fails.
 */
class TimeLapseShootRunnable implements Runnable {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;
    private final int[] modes;
    private final Runnable nextTask;

    TimeLapseShootRunnable(ZenmuseX3Camera camera, DJICompletionCallback callback, int[] shootParams, Runnable runnable) {
        this.camera = camera;
        this.callback = callback;
        this.modes = shootParams;
        this.nextTask = runnable;
    }

    @Override
    public void run() {
        DataCameraGetPushShotParams params = DataCameraGetPushShotParams.getInstance();
        // Without pushed parameters the array keeps its old values and the next step is never
        // posted.
        if (!params.isGetted()) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.CAMERA_PARAMETERS_GET_FAILED);
            return;
        }
        // Duration fills the count slot and the interval fills the period slot, so the next step
        // sends a time-lapse as a count and period pair.
        this.modes[0] = params.getTimelapseDuration();
        this.modes[1] = params.getVideoRecordIntervalTime();
        // This is posted only after both slots are written.
        this.camera.handler.post(this.nextTask);
    }
}
