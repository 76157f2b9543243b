package dji.sdk.MissionManager;

import android.graphics.PointF;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataEyeGetPushException;
import dji.midware.data.model.P3.DataEyeGetPushPointState;
import dji.midware.data.model.P3.DataEyeTapFlyControl;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import dji.sdk.util.DJIVector;

import java.util.ArrayList;
import java.util.List;

/**
 * TapFly: the aircraft flies towards a point tapped in the live view (x and y from 0 to 1). The
 * vision system answers preparation and reports the end through its pushes, which
 * DJIMissionManager hands to this mission.
 */
public class DJITapFlyMission extends DJIMission {
    /**
     * Read once per upload. Null, or either coordinate below 0 or above 1, fails the upload with a
     * parameter error. The bounds are inclusive, so (0, 1) is accepted.
     */
    public PointF imageLocationToCalculateDirection;
    /**
     * Sent with the prepare command. The value is not range-checked here.
     */
    public float autoFlightSpeed = 5.0f;
    /** Set while a stop waits for the vision system to leave TapFly. */
    boolean isInStop = false;
    /**
     * Held until onStopGetResult answers it or the stop command fails to send. Only one stop is
     * tracked, so a second stop replaces the first callback.
     */
    private DJIBaseComponent.DJICompletionCallback mStopCallback;

    public DJITapFlyMission() {
        super(DJIMissionType.TapFly);
    }

    /**
     * Errors named by a vision push: the user pulled the pitch stick or tapped stop, or the RC is
     * not in F mode. An empty list means none.
     */
    static List<DJIError> getDJIError(DataEyeGetPushException exception) {
        // Both checks can match, so one push can yield two errors.
        List<DJIError> errors = new ArrayList<DJIError>();
        if (exception.isUserQuickPullPitch() || exception.isUserTapStop()) {
            errors.add(DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
        }
        if (exception.rcNotInFMode()) {
            errors.add(DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR);
        }
        return errors;
    }

    /**
     * A hidden target point, or one the aircraft cannot fly to, is a failure.
     */
    static List<DJIError> getDJIError(DataEyeGetPushPointState pointState) {
        List<DJIError> errors = new ArrayList<DJIError>();
        // Any other target mode yields an empty list.
        if (pointState.getTragetMode() == DataEyeGetPushPointState.PointMode.HIDE || pointState.getTragetMode() == DataEyeGetPushPointState.PointMode.CANT_FLY) {
            errors.add(DJIMissionManagerError.MISSION_RESULT_FAILED);
        }
        return errors;
    }

    /**
     * Called when the vision system has left TapFly after a stop.
     */
    void onStopGetResult(boolean success, DJIError error) {
        // Cleared whatever the outcome, so a later push is not taken as the end of this stop.
        this.isInStop = false;
        if (success) {
            // A failed stop leaves the mission marked as executing.
            this.isMissionExecuting = false;
        }
        // The callback is taken and the field cleared before posting, so a repeated push cannot
        // answer the same stop twice.
        DJIBaseComponent.DJICompletionCallback callback = this.mStopCallback;
        this.mStopCallback = null;
        CallbackDispatcher.postCompletionError(callback, success ? null : error);
    }

    @Override
    void uploadMission(final DJIMissionProgressHandler handler, final DJIBaseComponent.DJICompletionCallback callback) {
        // The field is read once. Assigning a new point after this call does not change what is
        // sent.
        final PointF point = this.imageLocationToCalculateDirection;
        if (point == null || point.x < 0.0f || point.x > 1.0f || point.y < 0.0f || point.y > 1.0f) {
            // The ready flag is cleared so a mission prepared earlier cannot be started after a
            // rejected upload.
            DJIMissionManager.getInstance().isMissionReadyToExecute = false;
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            return;
        }
        // Once mission execution is enabled, the target point is sent; the answer comes with the
        // next point-state push (onPrepareGetResult).
        DJIMissionManager.setMissionExecutionEnable(true, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error != null) {
                    DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                    CallbackDispatcher.postCompletionError(callback, error);
                    return;
                }
                // Stored before sending so the point-state push can answer the caller.
                // SendCallback clears both if the send fails.
                DJITapFlyMission.this.mPrepareCallback = callback;
                DJITapFlyMission.this.mPrepareProgressHandler = handler;
                // Command 0: a successful send answers nothing, and the answer waits for the push.
                new DataEyeTapFlyControl().setControlType(DataEyeTapFlyControl.ControlType.PREPARE).setPoint(point.x, point.y).setSpeed(DJITapFlyMission.this.autoFlightSpeed).start(new SendCallback(callback, 0));
            }
        });
    }

    @Override
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // Clears a stop still waiting, so pushes after the restart are not treated as the end of
        // that stop.
        this.isInStop = false;
        new DataEyeTapFlyControl().setControlType(DataEyeTapFlyControl.ControlType.START).start(new SendCallback(callback, 1));
    }

    @Override
    void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // The answer comes when the vision push leaves TapFly (onStopGetResult).
        this.isInStop = true;
        // Stored before sending because a successful send does not answer the stop.
        this.mStopCallback = callback;
        new DataEyeTapFlyControl().setControlType(DataEyeTapFlyControl.ControlType.STOP).start(new SendCallback(callback, 2));
    }

    /**
     * Answer of a TapFly command (0 prepare, 1 start, 2 stop). Only start is answered here; a sent
     * prepare or stop waits for its push, and a failed one is answered at once.
     */
    class SendCallback implements DataCallback {
        final DJIBaseComponent.DJICompletionCallback callback;
        final int command;

        SendCallback(DJIBaseComponent.DJICompletionCallback callback, int command) {
            this.callback = callback;
            this.command = command;
        }

        @Override
        public void onSuccess(Object model) {
            // The start command alone is answered on send; prepare and stop stay pending.
            if (this.command == 1) {
                DJITapFlyMission.this.isMissionExecuting = true;
                CallbackDispatcher.postCompletionError(this.callback, null);
            }
        }

        @Override
        public void onFailure(DataError error) {
            // On a failed send, the pending state is reset so a later push cannot answer the
            // callback again. A failed start changes no state.
            if (this.command == 0) {
                DJITapFlyMission.this.mPrepareCallback = null;
                DJITapFlyMission.this.mPrepareProgressHandler = null;
                DJIMissionManager.getInstance().isMissionReadyToExecute = false;
            } else if (this.command == 2) {
                DJITapFlyMission.this.isInStop = false;
                DJITapFlyMission.this.mStopCallback = null;
            }
            CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
        }
    }

    public enum DJIBypassDirection {
        None,
        Over,
        Left,
        Right
    }

    public enum DJITapFlyMissionExecutionState {
        Unknown(0),
        CannotExecute(1),
        Executing(2);

        private int value;

        DJITapFlyMissionExecutionState(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Unknown codes fall back to Unknown.
         */
        public static DJITapFlyMissionExecutionState find(int value) {
            // Codes are matched by value, not by ordinal.
            for (DJITapFlyMissionExecutionState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return Unknown;
        }
    }

    /**
     * Only the execution state has a getter here. Direction and bypass are set within the package.
     */
    public static class DJITapFlyMissionProgressStatus extends DJIMissionProgressStatus {
        private DJITapFlyMissionExecutionState mExecutionState = DJITapFlyMissionExecutionState.Unknown;
        private DJIVector mDirection;
        private DJIBypassDirection mBypassDirection = DJIBypassDirection.None;

        public DJITapFlyMissionProgressStatus() {
        }

        public DJITapFlyMissionExecutionState getExecutionState() {
            return this.mExecutionState;
        }

        void setFlightState(DJITapFlyMissionExecutionState state) {
            this.mExecutionState = state;
        }

        void setDirection(DJIVector direction) {
            this.mDirection = direction;
        }

        void setBypassDirection(DJIBypassDirection direction) {
            this.mBypassDirection = direction;
        }
    }
}
