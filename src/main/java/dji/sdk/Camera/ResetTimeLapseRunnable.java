/*
 * Second step of enabling slow motion, posted after the slow-motion command succeeds; it sends one
 * time-lapse command and lets ResetTimeLapseCallback report.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataCameraSetTimeLapse;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

class ResetTimeLapseRunnable implements Runnable {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    ResetTimeLapseRunnable(ZenmuseX3Camera camera, DJICompletionCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataCameraSetTimeLapse timeLapse = new DataCameraSetTimeLapse();
        // First argument 2, with zero interval and duration.
        timeLapse.setTimeLapse(2, 0, 0);
        timeLapse.start(new ResetTimeLapseCallback(this, this.callback));
    }
}
