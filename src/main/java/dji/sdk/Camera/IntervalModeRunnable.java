package dji.sdk.Camera;

import dji.midware.data.model.P3.DataCameraSetShootMode;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

/**
 * Second step of an interval shoot: sends the single shoot mode with the count and period from
 * the shared array, then hands off to the photo step.
 */
class IntervalModeRunnable implements Runnable {
    final ZenmuseX3Camera camera;
    private final int[] modes;
    private final Runnable nextTask;
    private final DJICompletionCallback callback;

    /**
     * The array is held by reference, not copied, so this step sees the values the first step
     * writes into it.
     */
    IntervalModeRunnable(ZenmuseX3Camera camera, int[] startParams, DJICompletionCallback callback, Runnable runnable) {
        this.camera = camera;
        this.modes = startParams;
        this.callback = callback;
        this.nextTask = runnable;
    }

    @Override
    public void run() {
        // The array is read when this runs: slot 0 is sent as the count, slot 1 as the period.
        // IntervalModeCallback posts the next task only on success.
        DataCameraSetShootMode.getInstance().setCount(this.modes[0]).setPeriod(this.modes[1]).setType(DataCameraSetShootMode.ShootType.Single).start(new IntervalModeCallback(this, this.callback, this.nextTask));
    }
}
