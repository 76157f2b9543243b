package dji.sdk.MissionManager;

import android.graphics.RectF;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataEyeGetPushTrackStatus;
import dji.midware.data.model.P3.DataEyeTrackControl;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * ActiveTrack: the aircraft follows the target inside a rectangle of the live view (0 to 1). The
 * vision system answers preparation, confirmation and stop through its pushes, which
 * DJIMissionManager hands to this mission.
 */
public class DJIActiveTrackMission extends DJIMission {
    public RectF rect;
    private DJIBaseComponent.DJICompletionCallback mStopCallback;
    private DJIBaseComponent.DJICompletionCallback mConfirmCallback;
    private DJIBaseComponent.DJICompletionCallback mRejectCallback;

    public DJIActiveTrackMission(RectF rect) {
        super(DJIMissionType.ActiveTrack);
        this.rect = rect;
    }

    /**
     * No exception, or the app's own halt (10, 11), is no error; the pilot's RC halt is a user stop;
     * any other exception means the target cannot be followed.
     */
    static DJIError getDJIError(DataEyeGetPushTrackStatus.TrackException exception) {
        // Null is checked first, so value() is never called on a null exception.
        if (exception == null || exception.value() == 0 || exception.value() == 10 || exception.value() == 11) {
            return null;
        }
        // RC_HALT is checked only after the no-error codes, so it cannot shadow them.
        if (exception == DataEyeGetPushTrackStatus.TrackException.RC_HALT) {
            return DJIMissionManagerError.MISSION_RESULT_USER_STOPPED;
        }
        return DJIMissionManagerError.MISSION_RESULT_FAILED;
    }

    /**
     * Confirms the target the aircraft asked about (WaitingForConfirmation); answered once it tracks.
     */
    public static void acceptConfirmation(DJIBaseComponent.DJICompletionCallback callback) {
        // current already posts MISSION_NOT_EXIST when no ActiveTrack mission is executing, so
        // nothing more is posted here in that case.
        DJIActiveTrackMission mission = current(callback);
        if (mission != null) {
            // Stored before the command is sent, so the push answer can find it. Only the latest
            // pending confirm callback is kept.
            mission.mConfirmCallback = callback;
            // Command 2 tells SendCallback to clear mConfirmCallback if the send fails.
            new DataEyeTrackControl().setControlType(DataEyeTrackControl.ControlType.CONFIRM).start(mission.new SendCallback(callback, 2));
        }
    }

    /**
     * Declines the target the aircraft asked about; answered once tracking has ended.
     */
    public static void rejectConfirmation(DJIBaseComponent.DJICompletionCallback callback) {
        DJIActiveTrackMission mission = current(callback);
        if (mission != null) {
            // Command 3 falls to SendCallback's default branch, which clears mRejectCallback.
            mission.mRejectCallback = callback;
            new DataEyeTrackControl().setControlType(DataEyeTrackControl.ControlType.REJECT).start(mission.new SendCallback(callback, 3));
        }
    }

    private static DJIActiveTrackMission current(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMission mission = DJIMissionManager.getInstance().getCurrentExecutingMission();
        if (mission instanceof DJIActiveTrackMission) {
            return (DJIActiveTrackMission) mission;
        }
        CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST);
        return null;
    }

    void onConfirmGetResult(boolean success, DJIError error) {
        // Taken and cleared before posting, so one push answers a pending confirm at most once.
        // With no confirm pending, callback is null here.
        DJIBaseComponent.DJICompletionCallback callback = this.mConfirmCallback;
        this.mConfirmCallback = null;
        CallbackDispatcher.postCompletionError(callback, success ? null : error);
    }

    void onRejectGetResult(boolean success, DJIError error) {
        DJIBaseComponent.DJICompletionCallback callback = this.mRejectCallback;
        this.mRejectCallback = null;
        CallbackDispatcher.postCompletionError(callback, success ? null : error);
    }

    /**
     * Called when tracking has ended.
     */
    void onStopGetResult(boolean success, DJIError error) {
        // Only a successful stop clears the flag; a failed stop leaves the mission marked
        // executing.
        if (success) {
            this.isMissionExecuting = false;
        }
        DJIBaseComponent.DJICompletionCallback callback = this.mStopCallback;
        this.mStopCallback = null;
        CallbackDispatcher.postCompletionError(callback, success ? null : error);
    }

    @Override
    void uploadMission(final DJIMissionProgressHandler handler, final DJIBaseComponent.DJICompletionCallback callback) {
        // The rectangle must have positive width and height. An inverted rect (right < left) has
        // negative width and is refused here, before anything is sent.
        if (this.rect == null || this.rect.width() <= 0.0f || this.rect.height() <= 0.0f) {
            DJIMissionManager.getInstance().isMissionReadyToExecute = false;
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            return;
        }
        // Once mission execution is enabled, the rectangle is sent and the vision system looks for
        // the target at once; the answer comes with the next tracking push (onPrepareGetResult).
        final RectF target = new RectF(this.rect);
        DJIMissionManager.setMissionExecutionEnable(true, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error != null) {
                    // If enabling fails, the mission is not ready and no START is sent.
                    DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                    CallbackDispatcher.postCompletionError(callback, error);
                    return;
                }
                // Callback and handler are set before START goes out, so the push that answers it
                // always finds them.
                DJIActiveTrackMission.this.mPrepareCallback = callback;
                DJIActiveTrackMission.this.mPrepareProgressHandler = handler;
                // The rect is sent as centre and size, taken from the copy made before enabling,
                // so later edits to the public rect field change nothing. For example, (0.2,
                // 0.3)-(0.6, 0.7) goes out as centre 0.4, 0.5 and size 0.4, 0.4.
                new DataEyeTrackControl().setControlType(DataEyeTrackControl.ControlType.START).setRect(target.centerX(), target.centerY(), target.width(), target.height()).start(new SendCallback(callback, 0));
            }
        });
    }

    /**
     * Tracking began when the target was accepted in preparation; from here on the aircraft follows
     * it.
     */
    @Override
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // No command is sent here: tracking already began during upload, so start only marks the
        // mission executing and answers at once.
        this.isMissionExecuting = true;
        CallbackDispatcher.postCompletionError(callback, null);
    }

    @Override
    void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // The answer comes when the vision push leaves tracking (onStopGetResult).
        this.mStopCallback = callback;
        new DataEyeTrackControl().setControlType(DataEyeTrackControl.ControlType.STOP).start(new SendCallback(callback, 1));
    }

    /**
     * Answer of a tracking command (0 prepare, 1 stop, 2 confirm, 3 reject). Each is answered by a
     * later push; a command that could not be sent is answered at once.
     */
    class SendCallback implements DataCallback {
        final DJIBaseComponent.DJICompletionCallback callback;
        final int command;

        SendCallback(DJIBaseComponent.DJICompletionCallback callback, int command) {
            this.callback = callback;
            this.command = command;
        }

        /**
         * A successful send is not the answer, which comes with a later push, so nothing is posted
         * here.
         */
        @Override
        public void onSuccess(Object model) {
        }

        @Override
        public void onFailure(DataError error) {
            // Only the pending callback of this command is cleared, so the push handlers won't
            // answer it again after the error posted below.
            switch (this.command) {
                case 0:
                    DJIActiveTrackMission.this.mPrepareCallback = null;
                    DJIActiveTrackMission.this.mPrepareProgressHandler = null;
                    // A START that could not be sent leaves the mission not ready to execute.
                    DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                    break;
                case 1:
                    DJIActiveTrackMission.this.mStopCallback = null;
                    break;
                case 2:
                    DJIActiveTrackMission.this.mConfirmCallback = null;
                    break;
                // Covers command 3 (reject) and any other code.
                default:
                    DJIActiveTrackMission.this.mRejectCallback = null;
            }
            CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
        }
    }

    public enum DJIActiveTrackMissionExecutionState {
        TargetLost,
        Tracking,
        TrackingWithLowConfidence,
        WaitingForConfirmation,
        CannotContinue,
        Unknown
    }

    public static class DJIActiveTrackMissionProgressStatus extends DJIMissionProgressStatus {
        RectF trackingRect;
        DJIActiveTrackMissionExecutionState executionState = DJIActiveTrackMissionExecutionState.Unknown;
        boolean isHuman;

        public DJIActiveTrackMissionProgressStatus() {
        }

        public RectF getTrackingRect() {
            return this.trackingRect;
        }

        public DJIActiveTrackMissionExecutionState getExecutionState() {
            return this.executionState;
        }
    }
}
