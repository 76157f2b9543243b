/*
 * Sets the shoot mode to time-lapse with a count and period from a two-element array, then hands
 * the chained shot step to StartTimeLapseCallback.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataCameraSetShootMode;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

class StartTimeLapseRunnable implements Runnable {
    final ZenmuseX3Camera camera;
    private final int[] modes;
    private final Runnable nextTask;
    private final DJICompletionCallback callback;

    StartTimeLapseRunnable(ZenmuseX3Camera camera, int[] startParams, DJICompletionCallback callback, Runnable runnable) {
        this.camera = camera;
        this.modes = startParams;
        this.callback = callback;
        this.nextTask = runnable;
    }

    @Override
    public void run() {
        // modes[0] is the count and modes[1] the period; startShootPhoto passes {2, 5}.
        DataCameraSetShootMode.getInstance().setCount(this.modes[0]).setPeriod(this.modes[1]).setType(DataCameraSetShootMode.ShootType.Timelapse).start(new StartTimeLapseCallback(this, this.callback, this.nextTask));
    }
}
