/*
 * Sends a Timelapse shoot-mode command using the count in slot 0 and the period in slot 1 of the
 * shared array. TimelapseStepCallback then posts the next step to the camera's main handler if the
 * command succeeds, or reports the converted error to a given callback.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataCameraSetShootMode;
import dji.sdk.base.DJIBaseComponent;

class TimelapseParamsRunnable implements Runnable {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallback callback;
    private final int[] modes;
    private final Runnable nextStep;

    TimelapseParamsRunnable(ZenmuseX5Camera camera, int[] shootParams, DJIBaseComponent.DJICompletionCallback completionCallback, Runnable next) {
        this.owner = camera;
        this.modes = shootParams;
        this.callback = completionCallback;
        this.nextStep = next;
    }

    @Override
    public void run() {
        // The type is the only difference from the Single step, and the count and period come from
        // the same array layout.
        DataCameraSetShootMode.getInstance().setCount(this.modes[0]).setPeriod(this.modes[1]).setType(DataCameraSetShootMode.ShootType.Timelapse).start(new TimelapseStepCallback(this, this.callback, this.nextStep));
    }
}
