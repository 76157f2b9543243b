/*
 * Sends a Single shoot-mode command built from the count in slot 0 and the period in slot 1 of the
 * shared array. On success, SingleShotCallback posts the next step to the camera's main handler.
 * In the interval path, IntervalParamsRunnable fills that array before this runs.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataCameraSetShootMode;
import dji.sdk.base.DJIBaseComponent;

class SingleShotRunnable implements Runnable {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallback callback;
    /**
     * Read only at run time: slot 0 is the count and slot 1 is the period.
     */
    private final int[] modes;
    private final Runnable nextStep;

    SingleShotRunnable(ZenmuseX5Camera camera, int[] shootParams, DJIBaseComponent.DJICompletionCallback completionCallback, Runnable next) {
        this.owner = camera;
        this.modes = shootParams;
        this.callback = completionCallback;
        this.nextStep = next;
    }

    @Override
    public void run() {
        DataCameraSetShootMode.getInstance().setCount(this.modes[0]).setPeriod(this.modes[1]).setType(DataCameraSetShootMode.ShootType.Single).start(new SingleShotCallback(this, this.callback, this.nextStep));
    }
}
