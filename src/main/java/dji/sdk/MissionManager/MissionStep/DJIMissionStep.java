package dji.sdk.MissionManager.MissionStep;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * One step of a custom mission. run() starts it; the step calls stepComplete once it is done, which
 * tells the step's own callback and lets the custom mission go on to the next step.
 */
public abstract class DJIMissionStep {
    /**
     * The step's own callback. It is posted each time stepComplete runs.
     */
    protected DJIBaseComponent.DJICompletionCallback mCompletionCallback;
    private DJIBaseComponent.DJICompletionCallback mStepFinishedCallback;

    public DJIMissionStep(DJIBaseComponent.DJICompletionCallback callback) {
        this.mCompletionCallback = callback;
    }

    public abstract void run();

    public abstract void onPause(DJIBaseComponent.DJICompletionCallback callback);

    public abstract void onResume(DJIBaseComponent.DJICompletionCallback callback);

    public abstract void onCancel(DJIBaseComponent.DJICompletionCallback callback);

    /**
     * Set by the custom mission that runs the step; called once, when the step completes.
     */
    public void setStepFinishedCallback(DJIBaseComponent.DJICompletionCallback callback) {
        this.mStepFinishedCallback = callback;
    }

    /**
     * The finished callback runs synchronously on this thread and is cleared first. A second
     * stepComplete therefore cannot advance the custom mission twice.
     */
    protected void stepComplete(DJIError error) {
        CallbackDispatcher.postCompletionError(this.mCompletionCallback, error);
        DJIBaseComponent.DJICompletionCallback finished = this.mStepFinishedCallback;
        this.mStepFinishedCallback = null;
        if (finished != null) {
            finished.onResult(error);
        }
    }
}
