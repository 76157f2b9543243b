/*
 * First step of an interval shot: it copies the count and period the camera last pushed into the
 * shared params array, then posts the next step to the camera's main handler. If no pushed values
 * have arrived yet, the chain stops there and the caller, if any, gets
 * CAMERA_PARAMETERS_GET_FAILED.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataCameraGetPushShotParams;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class IntervalParamsRunnable implements Runnable {
    final ZenmuseX5Camera owner;
    private final DJIBaseComponent.DJICompletionCallback callback;
    /**
     * The next step reads this array, so slots 0 and 1 are overwritten here before that step runs,
     * and the array needs at least two elements.
     */
    private final int[] params;
    private final Runnable nextStep;

    IntervalParamsRunnable(ZenmuseX5Camera camera, DJIBaseComponent.DJICompletionCallback completionCallback, int[] shootParams, Runnable next) {
        this.owner = camera;
        this.callback = completionCallback;
        this.params = shootParams;
        this.nextStep = next;
    }

    @Override
    public void run() {
        DataCameraGetPushShotParams getter = DataCameraGetPushShotParams.getInstance();
        // Without pushed shot parameters there is nothing to send, so the next step is never
        // posted.
        if (getter.isGetted()) {
            this.params[0] = getter.getTimeParamsNum();
            this.params[1] = getter.getTimeParamsPeriod();
            // Posting rather than calling directly means the next step runs later on the main
            // thread, after this run returns.
            this.owner.mainHandler.post(this.nextStep);
        } else if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.CAMERA_PARAMETERS_GET_FAILED);
        }
    }
}
