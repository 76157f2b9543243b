/*
 * Runs a follow-me mission through three aircraft commands: start with the stored target, altitude
 * and heading; repeated target updates; and cancel. Coordinates are checked in degrees before
 * anything is sent. Each command answers through a ResultCallback tagged with its kind, which
 * reads the result code and is the only place isMissionExecuting changes. Upload only enables
 * mission execution, and a successful stop disables it again.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycCancelFollowMeMission;
import dji.midware.data.model.P3.DataFlycStartFollowMeWithInfo;
import dji.midware.data.model.P3.DataFlycUpdateFollowMeTarget;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * The aircraft follows a target position (degrees) that the app keeps updating, e.g. the phone's
 * GPS position, at the given altitude.
 */
public class DJIFollowMeMission extends DJIMission {
    /**
     * 181 degrees lies outside any real latitude or longitude, so a mission built without
     * coordinates holds an out-of-range target until both fields are set.
     */
    public double followMeLatitude = 181.0d;
    public double followMeLongitude = 181.0d;
    /**
     * Altitude is sent only with the start command; updateFollowMeCoordinate moves latitude and
     * longitude alone.
     */
    public float followMeAltitude = 0.0f;
    public DJIFollowMeHeading heading = DJIFollowMeHeading.TowardFollowPosition;

    public DJIFollowMeMission() {
        super(DJIMissionType.FollowMe);
    }

    public DJIFollowMeMission(double latitude, double longitude) {
        this();
        this.followMeLatitude = latitude;
        this.followMeLongitude = longitude;
    }

    public DJIFollowMeMission(double latitude, double longitude, float altitude) {
        this(latitude, longitude);
        this.followMeAltitude = altitude;
    }

    /**
     * Moves the target of the running follow-me mission.
     */
    public static void updateFollowMeCoordinate(double latitude, double longitude, DJIBaseComponent.DJICompletionCallback callback) {
        // Invalid coordinates are answered at once with MISSION_RESULT_MISSION_PARAM_INVALID, and
        // nothing is sent.
        if (!DJIMissionManager.checkValidGPSCoordinate(latitude, longitude)) {
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            return;
        }
        // The callback gets no mission and command 0. onSuccess then treats the result code as 0
        // and takes neither branch, so the null mission is never touched and isMissionExecuting
        // stays as it was.
        DataFlycUpdateFollowMeTarget.getInstance().setLatitude(DJIMissionManager.Radian(latitude)).setLongitude(DJIMissionManager.Radian(longitude)).start(new ResultCallback(null, callback, 0));
    }

    @Override
    void uploadMission(DJIMissionProgressHandler handler, DJIBaseComponent.DJICompletionCallback callback) {
        // Upload only enables mission execution; the target is sent when execution starts.
        DJIMissionManager.setMissionExecutionEnable(true, new FollowMeUploadCallback(handler, callback));
    }

    @Override
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // The stored target is checked here rather than at upload, since upload sends no target.
        if (!DJIMissionManager.checkValidGPSCoordinate(this.followMeLatitude, this.followMeLongitude)) {
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            return;
        }
        // The position goes out in radians, the heading as its code.
        DataFlycStartFollowMeWithInfo.getInstance().setLatitude(DJIMissionManager.Radian(this.followMeLatitude)).setLongitude(DJIMissionManager.Radian(this.followMeLongitude)).setAltitude(this.followMeAltitude).setHeading(this.heading.value()).start(new ResultCallback(this, callback, 1));
    }

    /**
     * Follow-me cannot be paused.
     */

    @Override
    void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // The stop is answered when the cancel reply arrives; isMissionExecuting is cleared only
        // if that reply's result code is zero.
        DataFlycCancelFollowMeMission.getInstance().start(new ResultCallback(this, callback, 2));
    }

    /**
     * Answer of a follow-me command (0 update, 1 start, 2 stop). The result code is read from the
     * start or cancel model; a zero code is success.
     */
    static class ResultCallback implements DataCallback {
        final DJIFollowMeMission mission;
        final DJIBaseComponent.DJICompletionCallback callback;
        final int command;

        ResultCallback(DJIFollowMeMission mission, DJIBaseComponent.DJICompletionCallback callback, int command) {
            this.mission = mission;
            this.callback = callback;
            this.command = command;
        }

        @Override
        public void onSuccess(Object model) {
            // Commands 1 and 2 read their code back from the start or cancel singleton. Update
            // replies are not read, so command 0 always counts as success here.
            int ret = this.command == 1 ? DataFlycStartFollowMeWithInfo.getInstance().getResult() : this.command == 2 ? DataFlycCancelFollowMeMission.getInstance().getResult() : 0;
            if (ret != 0) {
                // A nonzero code is mapped by DJIMissionManager.getDJIErrorByCode, and the
                // executing flag is left untouched.
                CallbackDispatcher.postCompletionError(this.callback, DJIMissionManager.getDJIErrorByCode(ret));
                return;
            }
            if (this.command == 1) {
                // Only a zero-coded start reply marks the mission as executing.
                this.mission.isMissionExecuting = true;
            } else if (this.command == 2) {
                this.mission.isMissionExecuting = false;
                // As for a hot point, mission execution is disabled after a stop.
                DJIMissionManager.setMissionExecutionEnable(false, null);
            }
            // Completion is posted without waiting for the disable request, whose result goes to a
            // null callback.
            CallbackDispatcher.postCompletionError(this.callback, null);
        }

        @Override
        public void onFailure(DataError error) {
            // Any transport failure is reported as the generic MISSION_RESULT_FAILED; the
            // DataError itself is not passed on.
            CallbackDispatcher.postCompletionError(this.callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
        }
    }

    /**
     * Each value is the code the start command sends through setHeading.
     */
    public enum DJIFollowMeHeading {
        TowardFollowPosition(0),
        ControlledByRemoteController(1);

        private int value;

        DJIFollowMeHeading(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public enum DJIFollowMeMissionExecutionState {
        Initializing(0),
        Moving(1),
        WaitingForTarget(2);

        private int value;

        DJIFollowMeMissionExecutionState(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Maps a pushed state code back to its constant; an unknown code such as 7 falls back to
         * Initializing rather than null.
         */
        public static DJIFollowMeMissionExecutionState find(int value) {
            for (DJIFollowMeMissionExecutionState state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return Initializing;
        }
    }

    public static class DJIFollowMeMissionStatus extends DJIMissionProgressStatus {
        private DJIFollowMeMissionExecutionState mExecutionState;

        /**
         * The error is held by DJIMissionProgressStatus; the execution state is stored here and
         * returned unchanged by getExecutionState.
         */
        public DJIFollowMeMissionStatus(DJIFollowMeMissionExecutionState executionState, float horizontalDistance, DJIError error) {
            super(error);
            this.mExecutionState = executionState;
        }

        public DJIFollowMeMissionExecutionState getExecutionState() {
            return this.mExecutionState;
        }
    }
}
