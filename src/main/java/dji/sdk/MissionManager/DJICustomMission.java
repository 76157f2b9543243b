package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.MissionManager.MissionStep.DJIMissionStep;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * A mission made of steps run one after the other. A step that fails ends the mission with its
 * error; the mission manager's finish callback is told once the last step is done.
 */
public class DJICustomMission extends DJIMission {
    private List<DJIMissionStep> mSteps;
    private volatile DJIMissionStep mCurrentStep;
    private volatile boolean mIsStopped;

    public DJICustomMission(List<DJIMissionStep> steps) {
        super(DJIMissionType.Custom);
        // The list is copied, so later changes to the caller's list don't affect the mission. A
        // null list becomes empty and is refused at upload.
        this.mSteps = steps == null ? new ArrayList<DJIMissionStep>() : new ArrayList<DJIMissionStep>(steps);
    }

    @Override
    public boolean isPausable() {
        return true;
    }

    /**
     * Only mission execution is enabled ahead: each step sends its own commands when it runs.
     */
    @Override
    void uploadMission(final DJIMissionProgressHandler handler, final DJIBaseComponent.DJICompletionCallback callback) {
        if (this.mSteps.isEmpty()) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = false;
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            return;
        }
        DJIMissionManager.setMissionExecutionEnable(true, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                // Ready only if enabling succeeded. Upload progress jumps straight to 1.0, because
                // nothing else is uploaded.
                DJIMissionManager.getInstance().isMissionReadyToExecute = error == null;
                if (error == null && handler != null) {
                    CallbackDispatcher.post(() -> handler.onProgress(DJIProgressType.Upload, 1.0f));
                }
                CallbackDispatcher.postCompletionError(callback, error);
            }
        });
    }

    /**
     * The steps run on a thread of their own, as a step may itself go through the mission manager
     * (a waypoint step prepares and starts its waypoint mission there).
     */
    @Override
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // Reset so that a mission stopped earlier can be started again.
        this.mIsStopped = false;
        this.isMissionExecuting = true;
        DJIMissionManager.getInstance().mIsCustomMissionExecuting = true;
        // Start is answered before any step runs. Step failures reach the app through the finish
        // callback instead.
        CallbackDispatcher.postCompletionError(callback, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runSteps();
            }
        }, "custom_mission").start();
    }

    private void runSteps() {
        DJIMissionManager missionManager = DJIMissionManager.getInstance();
        DJIError error = null;
        for (DJIMissionStep step : this.mSteps) {
            // A stop is noticed only between steps; the running step is ended through onCancel in
            // stopMissionExecution.
            if (this.mIsStopped) {
                error = DJIMissionManagerError.MISSION_RESULT_USER_STOPPED;
                break;
            }
            this.mCurrentStep = step;
            missionManager.execCustomMissionProgressStatusCallback(step);
            // A fresh latch for each step. runSteps blocks until the step reports, so steps never
            // overlap.
            final CountDownLatch latch = new CountDownLatch(1);
            final DJIError[] stepError = new DJIError[1];
            // Set before run(), so a step that finishes inside run() still counts down before
            // await.
            step.setStepFinishedCallback(new DJIBaseComponent.DJICompletionCallback() {
                @Override
                public void onResult(DJIError result) {
                    stepError[0] = result;
                    latch.countDown();
                }
            });
            step.run();
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A waypoint step made its waypoint mission the manager's current one.
            missionManager.mCurrentExecutingMission = this;
            // The first step error ends the loop and becomes the mission's result.
            if (stepError[0] != null) {
                error = stepError[0];
                break;
            }
        }
        // Cleared before the finish callback. After the end, pause and resume answer
        // MISSION_NOT_EXIST, and stop answers with no error.
        this.mCurrentStep = null;
        this.isMissionExecuting = false;
        missionManager.mIsCustomMissionExecuting = false;
        missionManager.invokeFinishCallback(error);
    }

    @Override
    void pauseMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMissionStep step = this.mCurrentStep;
        if (step == null) {
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST);
        } else {
            step.onPause(callback);
        }
    }

    @Override
    void resumeMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMissionStep step = this.mCurrentStep;
        if (step == null) {
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST);
        } else {
            step.onResume(callback);
        }
    }

    /**
     * No further step is started; the running step is asked to cancel and answers the callback.
     */
    @Override
    void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // Set before the step is cancelled, so no further step starts. If the cancelled step
        // reports no error and steps remain, the result is USER_STOPPED. If it was the last step,
        // the loop ends without that check and the finish carries the step's own result.
        this.mIsStopped = true;
        DJIMissionStep step = this.mCurrentStep;
        if (step == null) {
            // With no step running, the stop is answered at once with no error.
            CallbackDispatcher.postCompletionError(callback, null);
        } else {
            step.onCancel(callback);
        }
    }

    /**
     * The step being run, and the progress of the mission it runs, if any.
     */
    public static class DJICustomMissionProgressStatus extends DJIMissionProgressStatus {
        private DJIMissionStep mCurrentExecutingStep;
        private DJIMissionProgressStatus mProgressStatus;

        public DJICustomMissionProgressStatus(DJIMissionStep step, DJIMissionProgressStatus progressStatus) {
            this.mCurrentExecutingStep = step;
            this.mProgressStatus = progressStatus;
        }

        void setCurrentExecutingStep(DJIMissionStep step) {
            this.mCurrentExecutingStep = step;
        }

        void setProgressStatus(DJIMissionProgressStatus progressStatus) {
            this.mProgressStatus = progressStatus;
        }
    }
}
