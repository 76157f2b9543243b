/*
 * Holds a waypoint mission's settings and ordered waypoint list and turns them into
 * flight-controller messages. Upload first enables mission execution, then sends a mission header,
 * then sends each waypoint by index, waiting for each one's reply before the next. Download runs
 * the reverse path: it reads the header and then requests each waypoint by index into a new
 * mission object. Upload and download coordinate through static fields on the mission manager
 * (inProcess, uploadAck, needRepeat, needReupload, reuploadMark, reuploadCache), and each refuses
 * to begin while inProcess is set. Start, stop, pause and resume set a command on a shared message
 * and report through small callback classes that update the executing and paused flags.
 */
package dji.sdk.MissionManager;

import android.util.Log;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataErrorCode;
import dji.midware.data.model.P3.DataFlycDownloadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.ACTION_ON_RC_LOST;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.GIMBAL_PITCH_MODE;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.GOTO_FIRST_POINT_ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.TURNMODE;
import dji.midware.data.model.P3.DataFlycWayPointMissionPauseOrResume;
import dji.midware.data.model.P3.DataFlycWayPointMissionSwitch;
import dji.midware.data.model.P3.DataFlycDownloadWayPointByIndex;
import dji.midware.data.model.P3.DataFlycSetAutoFlightSpeed;
import dji.sdk.MissionManager.DJIWaypoint.DJIWaypointTurnMode;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

import java.util.ArrayList;
import java.util.List;

public class DJIWaypointMission extends DJIMission {
    /**
     * Upper bound checked by the upload callback; a list longer than this is refused with
     * MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT before anything is sent.
     */
    public static final int DJI_WAYPOINT_MISSION_MAXIMUM_WAYPOINT_COUNT = 99;
    public static final int DJI_WAYPOINT_MISSION_MINIMUM_WAYPOINT_COUNT = 1;
    private static final String TAG = "DJIWaypointMission";
    /**
     * Message objects come from getInstance once and are shared by every mission instance. Each
     * operation sets fields on one of them and then calls start, so operations that use the same
     * message object all write to the same state.
     */
    private static DataFlycWayPointMissionPauseOrResume missionPauseOrResume = DataFlycWayPointMissionPauseOrResume.getInstance();
    static DataFlycDownloadWayPointByIndex downloadWayPointMsgByIndex = DataFlycDownloadWayPointByIndex.getInstance();
    static DataFlycDownloadWayPointMissionMsg downloadWayPointMissionMsg = DataFlycDownloadWayPointMissionMsg.getInstance();
    static DataFlycWayPointMissionSwitch missionSwitch = DataFlycWayPointMissionSwitch.getInstance();
    static DataFlycUploadWayPointMissionMsg uploadWayPointMissionMsg = DataFlycUploadWayPointMissionMsg.getInstance();
    static DataFlycUploadWayPointMsgByIndex uploadWayPointMsgByIndex = DataFlycUploadWayPointMsgByIndex.getInstance();
    /**
     * Reset to false before every start and every upload.
     */
    boolean mIsReachLastPoint = false;
    /**
     * Sent as the header's idle speed; the constructor defaults it to 3.0.
     */
    public float autoFlightSpeed;
    /**
     * Passed unchanged to the header's repeat count.
     */
    public int repeatNum = 1;
    /**
     * Sent as the header's command speed; the constructor defaults it to 14.0.
     */
    public float maxFlightSpeed;
    public DJIWaypointMissionFinishedAction finishedAction;
    public DJIWaypointMissionFlightPathMode flightPathMode;
    /**
     * Its value() is mapped through GOTO_FIRST_POINT_ACTION.find when the header is built.
     */
    public DJIWaypointMissionGotoWaypointMode goFirstWaypointMode = DJIWaypointMissionGotoWaypointMode.Safely;
    public DJIWaypointMissionHeadingMode headingMode;
    /**
     * True sends EXIT_WP as the action on remote-control signal loss; false sends CONTINUE_WP.
     */
    public boolean needExitMissionOnRCSignalLost = false;
    /**
     * The point of interest is written to the header only when checkValidGPSCoordinate accepts
     * both coordinates, and it is converted with Radian first.
     */
    public double pointOfInterestLatitude = Double.NaN;
    public double pointOfInterestLongitude = Double.NaN;
    /**
     * True sends PITCH_SMOOTH as the gimbal pitch mode; false sends PITCH_FREE.
     */
    public boolean needRotateGimbalPitch = false;
    /**
     * Waypoints in flight order. A waypoint's position in this list is the index sent with it on
     * upload.
     */
    public List<DJIWaypoint> waypointsList = new ArrayList();

    /**
     * Adapts a message reply to a completion callback: success passes a null error, and failure
     * passes the converted error code. It is static so the static setAutoFlightSpeed can use it
     * without a mission instance.
     */
    static class AutoFlightSpeedCallback implements DataCallback {
        final DJICompletionCallback callback;

        AutoFlightSpeedCallback(DJICompletionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object model) {
            // The callback runs directly from the reply, not through CallbackDispatcher. A null
            // callback drops the result.
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        }

        @Override
        public void onFailure(DataErrorCode ex) {
            if (this.callback != null) {
                this.callback.onResult(DJIError.getDJIError(ex));
            }
        }
    }

    /**
     * Runs once setMissionExecutionEnable has answered. A non-null error is passed on. Otherwise
     * the callback checks the list and the shared inProcess flag and performs the whole upload. It
     * is an inner class so it can read the outer mission's fields.
     */
    class UploadMissionCallback implements DJICompletionCallback {
        final DJICompletionCallback callback;
        final DJIMissionProgressHandler progressHandler;

        UploadMissionCallback(DJICompletionCallback callback, DJIMissionProgressHandler handler) {
            this.callback = callback;
            this.progressHandler = handler;
        }

        @Override
        public void onResult(DJIError error) {
            if (error == null) {
                // This passes any list of at most 99 waypoints, including an empty one. An
                // empty list then fails the size check below and is reported as
                // MISSION_RESULT_FAILED rather than as the count limit.
                if (DJIWaypointMission.this.waypointsList.size() <= DJI_WAYPOINT_MISSION_MAXIMUM_WAYPOINT_COUNT) {
                    if (!DJIMissionManager.inProcess && DJIWaypointMission.this.waypointsList.size() != 0) {
                        // Claims the shared inProcess flag for this upload. Each terminal branch
                        // below clears it again: the last waypoint accepted, an error reply, a
                        // transport failure, or the end of the sending loop.
                        DJIMissionManager.inProcess = true;
                        // The count is captured once. The loop bound and the last-index test use
                        // it, while progress divides by the live list size.
                        final int count = DJIWaypointMission.this.waypointsList.size();
                        DJIWaypointMission.uploadWayPointMissionMsg.setWayPointCount(count);
                        DJIWaypointMission.uploadWayPointMissionMsg.setCmdSpeed(DJIWaypointMission.this.maxFlightSpeed);
                        DJIWaypointMission.uploadWayPointMissionMsg.setIdleSpeed(DJIWaypointMission.this.autoFlightSpeed);
                        // finishedAction, headingMode and flightPathMode are dereferenced here, so
                        // none may be null; the constructor gives each a value.
                        DJIWaypointMission.uploadWayPointMissionMsg.setFinishAction(DataFlycUploadWayPointMissionMsg.FINISH_ACTION.find(DJIWaypointMission.this.finishedAction.value()));
                        DJIWaypointMission.uploadWayPointMissionMsg.setYawMode(DataFlycUploadWayPointMissionMsg.YAW_MODE.find(DJIWaypointMission.this.headingMode.value()));
                        DJIWaypointMission.uploadWayPointMissionMsg.setTraceMOde(DataFlycUploadWayPointMissionMsg.TRACE_MODE.find(DJIWaypointMission.this.flightPathMode.value()));
                        DJIWaypointMission.uploadWayPointMissionMsg.setRepeatNum(DJIWaypointMission.this.repeatNum);
                        DJIWaypointMission.uploadWayPointMissionMsg.seGotoFirstFlag(GOTO_FIRST_POINT_ACTION.find(DJIWaypointMission.this.goFirstWaypointMode.value()));
                        DJIWaypointMission.uploadWayPointMissionMsg.setActionOnRCLost(DJIWaypointMission.this.needExitMissionOnRCSignalLost ? ACTION_ON_RC_LOST.EXIT_WP : ACTION_ON_RC_LOST.CONTINUE_WP);
                        DJIWaypointMission.uploadWayPointMissionMsg.seGimbalPitchMode(DJIWaypointMission.this.needRotateGimbalPitch ? GIMBAL_PITCH_MODE.PITCH_SMOOTH : GIMBAL_PITCH_MODE.PITCH_FREE);
                        // If the check fails, no point-of-interest setter is called for this
                        // upload.
                        if (DJIMissionManager.checkValidGPSCoordinate(DJIWaypointMission.this.pointOfInterestLatitude, DJIWaypointMission.this.pointOfInterestLongitude)) {
                            DJIWaypointMission.uploadWayPointMissionMsg.seHPLat(DJIMissionManager.Radian(DJIWaypointMission.this.pointOfInterestLatitude));
                            DJIWaypointMission.uploadWayPointMissionMsg.seHPLng(DJIMissionManager.Radian(DJIWaypointMission.this.pointOfInterestLongitude));
                        }
                        // Sends the header. Only its success starts the per-waypoint phase, which
                        // runs inside this reply callback.
                        DJIWaypointMission.uploadWayPointMissionMsg.start(new DataCallback() {
                            @Override
                            public void onSuccess(Object model) {
                                // Resets the shared handshake state. uploadAck true lets the first
                                // loop pass send index 0 at once, and reuploadMark -1 means no
                                // index is being retried.
                                DJIMissionManager.uploadAck = true;
                                DJIMissionManager.needRepeat = false;
                                DJIMissionManager.needReupload = false;
                                DJIMissionManager.reuploadCache = 0;
                                DJIMissionManager.reuploadMark = -1;
                                // Sends one waypoint at a time, waiting for the previous one to be acknowledged;
                                // past the last index it waits for the last one's answer, which may ask for a repeat
                                for (int index = 0; index <= count && DJIMissionManager.inProcess; index++) {
                                    // While uploadAck is false, the else branch decrements index
                                    // so the loop's increment returns to the same value. The loop
                                    // keeps testing on this thread until a reply callback sets
                                    // uploadAck or clears inProcess.
                                    if (DJIMissionManager.uploadAck) {
                                        DJIMissionManager.uploadAck = false;
                                        // needReupload is set by a reply that ended the upload.
                                        // The loop stops here without sending more.
                                        if (DJIMissionManager.needReupload) {
                                            DJIMissionManager.inProcess = false;
                                            break;
                                        }
                                        // After sending index 2, the loop waits at 3. A 219 reply
                                        // for 2 sets needRepeat, so index drops back to 2 and
                                        // waypoint 2 is rebuilt and sent again.
                                        if (DJIMissionManager.needRepeat) {
                                            index--;
                                            DJIMissionManager.needRepeat = false;
                                        }
                                        // Reaching count means the reply to the last index has
                                        // been accepted. With count 3, indices 0 to 2 are sent,
                                        // and the loop waits at 3 only for the last reply.
                                        if (index == count) {
                                            break;
                                        }
                                        // Reads the live list by index, so the list must keep at
                                        // least count entries until the upload ends.
                                        DJIWaypoint wp = DJIWaypointMission.this.waypointsList.get(index);
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setAltitude(wp.altitude);
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setIndex(index);
                                        // Coordinates go out in the unit produced by Radian;
                                        // download reverses this with Degree.
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setLatitude(DJIMissionManager.Radian(wp.latitude));
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setLongtitude(DJIMissionManager.Radian(wp.longitude));
                                        // The waypoint's corner radius is sent as the damping
                                        // distance.
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setDampingDis(wp.cornerRadiusInMeters);
                                        // Any turn mode other than Clockwise is sent as
                                        // ANTI_CLOSEWISE.
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setTurnMode(wp.turnMode == DJIWaypointTurnMode.Clockwise ? TURNMODE.CLOCKWISE : TURNMODE.ANTI_CLOSEWISE);
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setHasAction(wp.hasAction);
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setActionTimeTimit(wp.actionTimeoutInSeconds);
                                        // Pitch is sent in tenths and truncated to a short. For
                                        // example, -45.5 becomes -455, and download divides by 10
                                        // to get -45.5 back.
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setTgtPitch((short) (wp.gimbalPitch * 10.0f));
                                        // The action count, repeat and lists are set only for
                                        // waypoints that have actions.
                                        if (wp.hasAction) {
                                            DJIWaypointMission.uploadWayPointMsgByIndex.setActionNum(wp.waypointActions.size());
                                            DJIWaypointMission.uploadWayPointMsgByIndex.setActionRepeat(wp.actionRepeatTimes);
                                            ArrayList<Integer> tmp_param_list = new ArrayList();
                                            ArrayList<ACTION> tmp_act_list = new ArrayList();
                                            // Builds two parallel lists, so parameter j belongs to
                                            // action j. Each parameter is clamped or wrapped
                                            // according to its action's code before being added.
                                            for (int j = 0; j < wp.waypointActions.size(); j++) {
                                                ACTION tmp_act = ACTION.find(wp.waypointActions.get(j).mActionType.value());
                                                tmp_act_list.add(tmp_act);
                                                int tmp_param = wp.waypointActions.get(j).mActionParam;
                                                // Parameters for this action are clamped to -90..30.
                                                // For example, -120 becomes -90 and 45 becomes 30.
                                                if (tmp_act.value() == ACTION.WP_ACTION_GIMBAL_YAW.value()) {
                                                    if (tmp_param < -90) {
                                                        tmp_param = -90;
                                                    }
                                                    if (tmp_param > 30) {
                                                        tmp_param = 30;
                                                    }
                                                }
                                                if (tmp_act.value() == ACTION.WP_ACTION_CRAFT_YAW.value()) {
                                                    // A craft-yaw parameter is reduced with Java's
                                                    // remainder, which keeps the sign, then brought into
                                                    // -180 to 180. For example, 450 becomes 90, 200
                                                    // becomes -160, and -200 becomes 160.
                                                    tmp_param %= 360;
                                                    if (tmp_param > 180) {
                                                        tmp_param -= 360;
                                                    } else if (tmp_param < -180) {
                                                        tmp_param += 360;
                                                    }
                                                }
                                                // Parameters for this action are clamped to
                                                // 0..Short.MAX_VALUE. For example, -5 becomes 0 and
                                                // 40000 becomes 32767.
                                                if (tmp_act.value() == ACTION.WP_ACTION_STAY.value()) {
                                                    if (tmp_param < 0) {
                                                        tmp_param = 0;
                                                    } else if (tmp_param > Short.MAX_VALUE) {
                                                        tmp_param = Short.MAX_VALUE;
                                                    }
                                                }
                                                tmp_param_list.add(tmp_param);
                                            }
                                            DJIWaypointMission.uploadWayPointMsgByIndex.setActionList(tmp_act_list);
                                            DJIWaypointMission.uploadWayPointMsgByIndex.setParamsList(tmp_param_list);
                                        }
                                        // The waypoint heading is sent as the target yaw.
                                        DJIWaypointMission.uploadWayPointMsgByIndex.setTgtYaw(wp.heading);
                                        // Copies the current index for the reply callback, because
                                        // the loop keeps changing index while the reply is
                                        // pending.
                                        final int selfIndex = index;
                                        // The reply callback runs when the answer arrives. It
                                        // changes only the shared flags and the completion state,
                                        // which the waiting loop then reads.
                                        DJIWaypointMission.uploadWayPointMsgByIndex.start(new DataCallback() {
                                            @Override
                                            public void onSuccess(Object model) {
                                                // The result is read from the shared message object
                                                // after its reply. Code 0 accepts the waypoint, 219
                                                // asks for the same index again, and any other code
                                                // ends the upload.
                                                int result = DJIWaypointMission.uploadWayPointMsgByIndex.getResult();
                                                if (result == 0) {
                                                    // Progress is (selfIndex + 1) / list size. The third
                                                    // of four waypoints reports 0.75. It is posted
                                                    // through the dispatcher because this runs in a
                                                    // reply callback.
                                                    if (progressHandler != null) {
                                                        CallbackDispatcher.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                progressHandler.onProgress(DJIProgressType.Upload, ((float) (selfIndex + 1)) / DJIWaypointMission.this.waypointsList.size());
                                                            }
                                                        });
                                                    }
                                                    // Acceptance of the last index is the only place the
                                                    // upload reports success. It clears inProcess, marks
                                                    // the mission ready to execute, and posts a null
                                                    // error.
                                                    if (selfIndex == count - 1) {
                                                        DJIMissionManager.inProcess = false;
                                                        DJIMissionManager.getInstance().isMissionReadyToExecute = true;
                                                        CallbackDispatcher.postCompletionError(callback, null);
                                                    }
                                                    // Sets uploadAck so the loop can go on, and clears
                                                    // the retry counters because this index succeeded.
                                                    DJIMissionManager.uploadAck = true;
                                                    DJIMissionManager.reuploadMark = -1;
                                                    DJIMissionManager.reuploadCache = 0;
                                                }
                                                // uploadAck is set for result 219 once the repeat or
                                                // abort is recorded, so the sending loop can go on,
                                                // either to resend this index or to see that
                                                // inProcess was cleared.
                                                if (result != 0) {
                                                    // Any code other than 0 and 219 ends the upload with
                                                    // the error that getDJIErrorByCode maps from it.
                                                    if (result != 219) {
                                                        DJIMissionManager.needReupload = true;
                                                        DJIMissionManager.inProcess = false;
                                                        // result is nonzero on this path, so this sets the
                                                        // ready flag to false.
                                                        DJIMissionManager.getInstance().isMissionReadyToExecute = result == 0;
                                                        CallbackDispatcher.postCompletionError(callback, DJIMissionManager.getDJIErrorByCode(result));
                                                        return;
                                                    }
                                                    DJIMissionManager.needRepeat = true;
                                                    // The first 219 for an index records it with
                                                    // reuploadCache at 0, and each later 219 for that
                                                    // index adds one. The fourth 219 in a row brings the
                                                    // cache to 3 and ends the upload, so one index is
                                                    // sent at most four times.
                                                    if (DJIMissionManager.reuploadMark == -1) {
                                                        DJIMissionManager.reuploadMark = selfIndex;
                                                    } else if (DJIMissionManager.reuploadMark == selfIndex) {
                                                        DJIMissionManager.reuploadCache++;
                                                        if (DJIMissionManager.reuploadCache == 3) {
                                                            DJIMissionManager.needReupload = true;
                                                            DJIMissionManager.inProcess = false;
                                                            DJIMissionManager.getInstance().isMissionReadyToExecute = result == 0;
                                                            CallbackDispatcher.postCompletionError(callback, DJIMissionManager.getDJIErrorByCode(result));
                                                        }
                                                    }
                                                    DJIMissionManager.uploadAck = true;
                                                }
                                            }

                                            @Override
                                            public void onFailure(DataErrorCode ex) {
                                                // A transport failure for one waypoint ends the
                                                // upload. isMissionReadyToExecute is left unchanged
                                                // on this path.
                                                DJIMissionManager.needReupload = true;
                                                DJIMissionManager.inProcess = false;
                                                CallbackDispatcher.postCompletionError(callback, DJIError.getDJIError(ex));
                                            }
                                        });
                                    } else {
                                        index--;
                                    }
                                }
                                // inProcess is cleared when the loop exits, once the last index was
                                // acknowledged or the upload was ended.
                                DJIMissionManager.inProcess = false;
                            }

                            @Override
                            public void onFailure(DataErrorCode ex) {
                                // The header was not sent, so no waypoint was sent either.
                                DJIMissionManager.inProcess = false;
                                DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                                CallbackDispatcher.postCompletionError(callback, DJIError.getDJIError(ex));
                            }
                        });
                    } else if (DJIMissionManager.inProcess) {
                        // Another upload or download holds inProcess. This upload does not touch
                        // the flag.
                        CallbackDispatcher.postCompletionError(this.callback, DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING);
                    } else {
                        // The remaining case is an empty list, reported as a plain failure.
                        DJIMissionManager.inProcess = false;
                        CallbackDispatcher.postCompletionError(this.callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                    }
                } else {
                    // More than the maximum count: nothing is sent and the mission is marked not
                    // ready.
                    DJIMissionManager.getInstance().isMissionReadyToExecute = false;
                    CallbackDispatcher.postCompletionError(this.callback, DJIMissionManagerError.MISSION_RESULT_UPLOAD_WAYPOINT_NUM_MAX_LIMIT);
                }
            } else if (this.callback != null) {
                // An error from enabling mission execution is passed on unchanged. A null callback
                // drops it.
                CallbackDispatcher.postCompletionError(this.callback, error);
            }
        }
    }

    /**
     * Marks the mission executing only after the start command succeeds. A failure leaves both
     * flags as they were.
     */
    class StartMissionCallback implements DataCallback {
        final DJICompletionCallback callback;

        StartMissionCallback(DJICompletionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object model) {
            DJIWaypointMission.this.isMissionExecuting = true;
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        }

        @Override
        public void onFailure(DataErrorCode ex) {
            if (this.callback != null) {
                this.callback.onResult(DJIError.getDJIError(ex));
            }
        }
    }

    /**
     * Sets isMissionPaused only after the pause command succeeds.
     */
    class PauseMissionCallback implements DataCallback {
        final DJICompletionCallback callback;

        PauseMissionCallback(DJICompletionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object model) {
            DJIWaypointMission.this.isMissionPaused = true;
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        }

        @Override
        public void onFailure(DataErrorCode ex) {
            if (this.callback != null) {
                this.callback.onResult(DJIError.getDJIError(ex));
            }
        }
    }

    /**
     * Clears isMissionPaused only after the resume command succeeds.
     */
    class ResumeMissionCallback implements DataCallback {
        final DJICompletionCallback callback;

        ResumeMissionCallback(DJICompletionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object model) {
            DJIWaypointMission.this.isMissionPaused = false;
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        }

        @Override
        public void onFailure(DataErrorCode ex) {
            if (this.callback != null) {
                this.callback.onResult(DJIError.getDJIError(ex));
            }
        }
    }

    /**
     * Reports the result of the cancel command sent by stopMissionExecution.
     */
    class StopMissionCallback implements DataCallback {
        final DJICompletionCallback callback;

        StopMissionCallback(DJICompletionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object model) {
            // After a stop succeeds, the mission is neither executing nor paused.
            DJIWaypointMission.this.isMissionExecuting = false;
            DJIWaypointMission.this.isMissionPaused = false;
            if (this.callback != null) {
                this.callback.onResult(null);
            }
        }

        @Override
        public void onFailure(DataErrorCode ex) {
            if (this.callback != null) {
                this.callback.onResult(DJIError.getDJIError(ex));
            }
        }
    }

    /**
     * Static, so it needs no mission object. The speed is sent as given on the shared speed
     * message, and the result goes to the callback, which may be null.
     */
    public static void setAutoFlightSpeed(float speed, DJICompletionCallback callback) {
        DataFlycSetAutoFlightSpeed.getInstance().setSpeed(speed).start(new AutoFlightSpeedCallback(callback));
    }

    /**
     * Defaults: Auto heading, NoAction when finished, Normal path, command speed 14.0, idle speed
     * 3.0, one repetition.
     */
    public DJIWaypointMission() {
        super(DJIMissionType.Waypoint);
        this.headingMode = DJIWaypointMissionHeadingMode.Auto;
        this.finishedAction = DJIWaypointMissionFinishedAction.NoAction;
        this.flightPathMode = DJIWaypointMissionFlightPathMode.Normal;
        this.maxFlightSpeed = 14.0f;
        this.autoFlightSpeed = 3.0f;
        this.repeatNum = 1;
    }

    /**
     * Latitude must be within -90..90 and longitude within -180..180, both inclusive. For example,
     * latitude 90 is accepted and 90.1 is refused. Altitude is not checked. Returns the list's add
     * result.
     */
    public boolean addWaypoint(DJIWaypoint waypoint) {
        if (waypoint == null || this.waypointsList == null || waypoint.latitude < -90.0d || waypoint.latitude > 90.0d || waypoint.longitude < -180.0d || waypoint.longitude > 180.0d) {
            return false;
        }
        return this.waypointsList.add(waypoint);
    }

    /**
     * Adds the waypoints in order. At the first one addWaypoint refuses, the whole list is
     * cleared, including waypoints that were there before this call. For example, a list of 2
     * given [valid, invalid] ends empty. An empty or null argument returns false and changes
     * nothing.
     */
    public boolean addWaypoints(List<DJIWaypoint> waypoints) {
        if (waypoints == null || waypoints.size() <= 0) {
            return false;
        }
        for (DJIWaypoint locSubWaypoint : waypoints) {
            if (!addWaypoint(locSubWaypoint)) {
                removeAllWaypoints();
                return false;
            }
        }
        return true;
    }

    @Override
    void downloadMission(final DJIMissionProgressHandler handler, final DJICompletionCallbackWith<DJIMission> callback) {
        // A running transfer is reported as MISSION_RESULT_WAYPOINT_UPLOADING. With a null
        // callback the method does nothing and never claims inProcess.
        if (DJIMissionManager.inProcess) {
            CallbackDispatcher.postCompletionWithError(callback, DJIMissionManagerError.MISSION_RESULT_WAYPOINT_UPLOADING);
        } else {
            if (callback != null) {
                DJIMissionManager.inProcess = true;
                downloadWayPointMissionMsg.start(new DataCallback() {
                    @Override
                    public void onSuccess(Object model) {
                        // If the header was not received (isGetted false), the download ends with
                        // MISSION_RESULT_FAILED.
                        if (DJIWaypointMission.downloadWayPointMissionMsg.isGetted()) {
                            Log.d(DJIWaypointMission.TAG, "download wp mission msg getted");
                            int wp_respond_count = DJIWaypointMission.downloadWayPointMissionMsg.getWayPointCount();
                            // Results are built into a new mission, so this mission's fields and
                            // list are left untouched.
                            final DJIWaypointMission tmp_wp_mission = new DJIWaypointMission();
                            tmp_wp_mission.maxFlightSpeed = DJIWaypointMission.downloadWayPointMissionMsg.getCmdSpeed();
                            tmp_wp_mission.autoFlightSpeed = DJIWaypointMission.downloadWayPointMissionMsg.getIdleSpeed();
                            tmp_wp_mission.finishedAction = DJIWaypointMission.DJIWaypointMissionFinishedAction.find(DJIWaypointMission.downloadWayPointMissionMsg.getFinishAction().value());
                            tmp_wp_mission.repeatNum = DJIWaypointMission.downloadWayPointMissionMsg.getRepeatNum();
                            tmp_wp_mission.headingMode = DJIWaypointMission.DJIWaypointMissionHeadingMode.find(DJIWaypointMission.downloadWayPointMissionMsg.getYawMode().value());
                            tmp_wp_mission.flightPathMode = DJIWaypointMission.DJIWaypointMissionFlightPathMode.find(DJIWaypointMission.downloadWayPointMissionMsg.getTraceMode().value());
                            // find returns Safely for any code it does not list, and the other
                            // enum finds fall back to their first constant in the same way.
                            tmp_wp_mission.goFirstWaypointMode = DJIWaypointMission.DJIWaypointMissionGotoWaypointMode.find(DJIWaypointMission.downloadWayPointMissionMsg.getGotoFirstFlag());
                            tmp_wp_mission.needExitMissionOnRCSignalLost = DJIWaypointMission.downloadWayPointMissionMsg.getActionOnRCLost() == ACTION_ON_RC_LOST.EXIT_WP;
                            tmp_wp_mission.needRotateGimbalPitch = DJIWaypointMission.downloadWayPointMissionMsg.getGimbalPitchMode() == GIMBAL_PITCH_MODE.PITCH_SMOOTH;
                            // The point of interest is always copied back through Degree, whether
                            // or not upload wrote one.
                            tmp_wp_mission.pointOfInterestLatitude = DJIMissionManager.Degree(DJIWaypointMission.downloadWayPointMissionMsg.getHPLat());
                            tmp_wp_mission.pointOfInterestLongitude = DJIMissionManager.Degree(DJIWaypointMission.downloadWayPointMissionMsg.getHPLng());
                            // Same handshake reset as upload. Here uploadAck marks that the
                            // requested waypoint has arrived, so the next index can be requested.
                            DJIMissionManager.uploadAck = true;
                            DJIMissionManager.needRepeat = false;
                            DJIMissionManager.needReupload = false;
                            DJIMissionManager.reuploadCache = 0;
                            DJIMissionManager.reuploadMark = -1;
                            // Requests one waypoint at a time, waiting for the previous one to arrive
                            for (int i = 0; i < wp_respond_count && DJIMissionManager.inProcess; i++) {
                                // Waits in the same way as the upload loop: the else branch
                                // decrements i until a reply sets uploadAck or clears inProcess.
                                if (DJIMissionManager.uploadAck) {
                                    DJIMissionManager.uploadAck = false;
                                    if (DJIMissionManager.needReupload) {
                                        DJIMissionManager.inProcess = false;
                                        break;
                                    }
                                    // needRepeat is set by a 211 reply and steps i back so the
                                    // same index is requested again.
                                    if (DJIMissionManager.needRepeat) {
                                        i--;
                                        DJIMissionManager.needRepeat = false;
                                    }
                                    // Copies the index and total for the reply callback, which
                                    // uses them for progress and for detecting the last waypoint.
                                    final int wp_index = i;
                                    final int wp_count = wp_respond_count;
                                    DataCallback cb = new DataCallback() {
                                        @Override
                                        public void onSuccess(Object model) {
                                            Log.d(DJIWaypointMission.TAG, "download wp by index success");
                                            // Result 0 means the waypoint arrived. Any other value
                                            // falls through to the error path below.
                                            if (DJIWaypointMission.downloadWayPointMsgByIndex.getResult() == 0) {
                                                double tmp_latitude = DJIMissionManager.Degree(DJIWaypointMission.downloadWayPointMsgByIndex.getLatitude());
                                                double tmp_longitude = DJIMissionManager.Degree(DJIWaypointMission.downloadWayPointMsgByIndex.getLongitude());
                                                int tmp_action_num = DJIWaypointMission.downloadWayPointMsgByIndex.getActionNum();
                                                int tmp_repeat_times = DJIWaypointMission.downloadWayPointMsgByIndex.getActionRepeat();
                                                // Coordinates are converted back with Degree.
                                                // Altitude is also assigned again a few lines below.
                                                DJIWaypoint tmp_wp = new DJIWaypoint(tmp_latitude, tmp_longitude, DJIWaypointMission.downloadWayPointMsgByIndex.getAltitude());
                                                tmp_wp.actionRepeatTimes = tmp_repeat_times;
                                                tmp_wp.heading = DJIWaypointMission.downloadWayPointMsgByIndex.getHeading();
                                                tmp_wp.altitude = DJIWaypointMission.downloadWayPointMsgByIndex.getAltitude();
                                                tmp_wp.cornerRadiusInMeters = DJIWaypointMission.downloadWayPointMsgByIndex.getDampingDis();
                                                tmp_wp.actionTimeoutInSeconds = DJIWaypointMission.downloadWayPointMsgByIndex.getActionTimeTimit();
                                                tmp_wp.turnMode = DJIWaypoint.DJIWaypointTurnMode.find(DJIWaypointMission.downloadWayPointMsgByIndex.getTurnMode().value());
                                                tmp_wp.hasAction = DJIWaypointMission.downloadWayPointMsgByIndex.hasAction();
                                                // Pitch arrives in tenths. For example, -455 becomes
                                                // -45.5.
                                                tmp_wp.gimbalPitch = DJIWaypointMission.downloadWayPointMsgByIndex.getTgtPitch() / 10.0f;
                                                ArrayList<ACTION> tmp_act_filter = DJIWaypointMission.downloadWayPointMsgByIndex.getActionList();
                                                ArrayList<Integer> tmp_param_filter = DJIWaypointMission.downloadWayPointMsgByIndex.getParamsList();
                                                // Reads getActionNum entries from each of the two
                                                // lists and pairs action j with parameter j, the
                                                // same order upload used.
                                                for (int j = 0; j < tmp_action_num; j++) {
                                                    DJIWaypoint.DJIWaypointActionType tmp_act_type = DJIWaypoint.DJIWaypointActionType.find(tmp_act_filter.get(j).value());
                                                    int tmp_param = tmp_param_filter.get(j);
                                                    tmp_wp.addAction(new DJIWaypoint.DJIWaypointAction(tmp_act_type, tmp_param));
                                                }
                                                // Waypoints are appended in the order their replies
                                                // succeed.
                                                tmp_wp_mission.waypointsList.add(tmp_wp);
                                                if (handler != null) {
                                                    CallbackDispatcher.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            handler.onProgress(DJIProgressType.Download, ((float) (wp_index + 1)) / wp_count);
                                                        }
                                                    });
                                                }
                                                DJIMissionManager.uploadAck = true;
                                                // The last index completes the download: it clears
                                                // inProcess and posts the built mission.
                                                if (wp_index == wp_count - 1) {
                                                    DJIMissionManager.inProcess = false;
                                                    CallbackDispatcher.postCompletionWithResult(callback, tmp_wp_mission);
                                                    return;
                                                }
                                                return;
                                            }
                                            // A nonzero result clears inProcess and posts the
                                            // error at once, so the loop exits at its next test.
                                            // The retry fields below are still updated.
                                            int error_code = DJIWaypointMission.downloadWayPointMsgByIndex.getResult();
                                            DJIMissionManager.inProcess = false;
                                            CallbackDispatcher.postCompletionWithError(callback, DJIMissionManager.getDJIErrorByCode(error_code));
                                            if (DJIWaypointMission.downloadWayPointMsgByIndex.getResult() == 211) {
                                                DJIMissionManager.needRepeat = true;
                                            }
                                            // The first error sets the mark to this index and adds
                                            // one to the cache. Further errors for the same index
                                            // keep counting, and past 3 needReupload is set. An
                                            // error for a different index resets the cache to 1
                                            // and clears the mark.
                                            if (DJIMissionManager.reuploadMark == -1) {
                                                DJIMissionManager.reuploadCache++;
                                                DJIMissionManager.reuploadMark = wp_index;
                                            } else if (DJIMissionManager.reuploadMark == wp_index) {
                                                DJIMissionManager.reuploadCache++;
                                                if (DJIMissionManager.reuploadCache > 3) {
                                                    DJIMissionManager.needReupload = true;
                                                }
                                            } else {
                                                DJIMissionManager.reuploadCache = 1;
                                                DJIMissionManager.reuploadMark = -1;
                                            }
                                        }

                                        @Override
                                        public void onFailure(DataErrorCode ex) {
                                            // A transport failure ends the download with the
                                            // converted error.
                                            DJIMissionManager.inProcess = false;
                                            CallbackDispatcher.postCompletionWithError(callback, DJIError.getDJIError(ex));
                                        }
                                    };
                                    DJIWaypointMission.downloadWayPointMsgByIndex.setIndex(i).start(cb);
                                } else {
                                    i--;
                                }
                            }
                            // Cleared after the loop in every case, including a loop that ran no
                            // iterations.
                            DJIMissionManager.inProcess = false;
                            // A mission of no waypoints is complete once its header is read.
                            if (wp_respond_count == 0) {
                                CallbackDispatcher.postCompletionWithResult(callback, tmp_wp_mission);
                            }
                        } else {
                            DJIMissionManager.inProcess = false;
                            CallbackDispatcher.postCompletionWithError(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(DataErrorCode ex) {
                        DJIMissionManager.inProcess = false;
                        CallbackDispatcher.postCompletionWithError(callback, DJIError.getDJIError(ex));
                    }
                });
            }
        }
    }

    /**
     * Returns null for a negative index or one at or past the size, instead of throwing.
     */
    public DJIWaypoint getWaypointAtIndex(int index) {
        if (this.waypointsList == null || index >= this.waypointsList.size() || index < 0) {
            return null;
        }
        return this.waypointsList.get(index);
    }

    public int getWaypointCount() {
        return this.waypointsList.size();
    }

    @Override
    public boolean isPausable() {
        return true;
    }

    @Override
    void pauseMissionExecution(DJICompletionCallback callback) {
        // Sets PAUSE on the shared pause/resume message and sends it. The paused flag changes only
        // when the reply succeeds.
        missionPauseOrResume.setCMD(DataFlycWayPointMissionPauseOrResume.CMD.PAUSE);
        missionPauseOrResume.start(new PauseMissionCallback(callback));
    }

    public void removeAllWaypoints() {
        if (this.waypointsList != null) {
            this.waypointsList.clear();
        }
    }

    /**
     * Removes the first element equal to the argument by equals. If none matches, the list is
     * unchanged.
     */
    public void removeWaypoint(DJIWaypoint waypoint) {
        if (this.waypointsList != null) {
            this.waypointsList.remove(waypoint);
        }
    }

    /**
     * An out-of-range index is ignored. The int argument selects List.remove by position, not by
     * value.
     */
    public void removeWaypointAtIndex(int index) {
        if (this.waypointsList != null && index < this.waypointsList.size() && index >= 0) {
            this.waypointsList.remove(index);
        }
    }

    @Override
    void resumeMissionExecution(DJICompletionCallback callback) {
        // Same shared message as pause, with the command switched to RESUME before sending.
        missionPauseOrResume.setCMD(DataFlycWayPointMissionPauseOrResume.CMD.RESUME);
        missionPauseOrResume.start(new ResumeMissionCallback(callback));
    }

    @Override
    void startMissionExecution(DJICompletionCallback callback) {
        // Sends START on the shared switch message, which stop also uses with CANCEL.
        this.mIsReachLastPoint = false;
        missionSwitch.setCMD(DataFlycWayPointMissionSwitch.CMD.START);
        missionSwitch.start(new StartMissionCallback(callback));
    }

    @Override
    void stopMissionExecution(DJICompletionCallback callback) {
        missionSwitch.setCMD(DataFlycWayPointMissionSwitch.CMD.CANCEL);
        missionSwitch.start(new StopMissionCallback(callback));
    }

    @Override
    void uploadMission(final DJIMissionProgressHandler handler, final DJICompletionCallback callback) {
        // Upload begins by enabling mission execution. UploadMissionCallback does the checking and
        // sending only after that answers, and handler may be null.
        this.mIsReachLastPoint = false;
        DJIMissionManager.setMissionExecutionEnable(true, new UploadMissionCallback(callback, handler));
    }

    /**
     * Execution-state codes. Code 7 has no constant here, so find(7), like any other unknown code,
     * returns Initializing.
     */
    public enum DJIWaypointMissionExecuteState {
        Initializing(0),
        Moving(1),
        CurveModeMoving(2),
        CurveModeTurning(3),
        BeginAction(4),
        DoingAction(5),
        FinishedAction(6),
        ReturnToFirstWaypoint(8),
        Paused(9);

        private int value;

        DJIWaypointMissionExecuteState(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code matches, or
         * Initializing if none does.
         */
        public static DJIWaypointMissionExecuteState find(int value) {
            DJIWaypointMissionExecuteState result = Initializing;
            for (int i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    result = values()[i];
                    break;
                }
            }
            return result;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Finish-action codes. upload maps value() through FINISH_ACTION.find, and download maps back
     * with find, which returns NoAction for unknown codes.
     */
    public enum DJIWaypointMissionFinishedAction {
        NoAction(0),
        GoHome(1),
        AutoLand(2),
        GoFirstWaypoint(3),
        ContinueUntilEnd(4);

        private int value;

        DJIWaypointMissionFinishedAction(int value) {
            this.value = value;
        }

        public static DJIWaypointMissionFinishedAction find(int value) {
            DJIWaypointMissionFinishedAction result = NoAction;
            for (int i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    result = values()[i];
                    break;
                }
            }
            return result;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Path-mode codes, sent through TRACE_MODE.find. Unknown codes found on download become
     * Normal.
     */
    public enum DJIWaypointMissionFlightPathMode {
        Normal(0),
        Curved(1);

        private int value;

        DJIWaypointMissionFlightPathMode(int value) {
            this.value = value;
        }

        public static DJIWaypointMissionFlightPathMode find(int value) {
            DJIWaypointMissionFlightPathMode result = Normal;
            for (int i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    result = values()[i];
                    break;
                }
            }
            return result;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Codes for how the craft goes to the first waypoint, sent through
     * GOTO_FIRST_POINT_ACTION.find. Unknown codes become Safely.
     */
    public enum DJIWaypointMissionGotoWaypointMode {
        Safely(0),
        PointToPoint(1);

        private int value;

        DJIWaypointMissionGotoWaypointMode(int value) {
            this.value = value;
        }

        public static DJIWaypointMissionGotoWaypointMode find(int value) {
            DJIWaypointMissionGotoWaypointMode result = Safely;
            for (int i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    result = values()[i];
                    break;
                }
            }
            return result;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Heading-mode codes, sent through YAW_MODE.find. Unknown codes found on download become Auto.
     */
    public enum DJIWaypointMissionHeadingMode {
        Auto(0),
        UsingInitialDirection(1),
        ControlByRemoteController(2),
        UsingWaypointHeading(3),
        TowardPointOfInterest(4);

        private int value;

        DJIWaypointMissionHeadingMode(int value) {
            this.value = value;
        }

        public static DJIWaypointMissionHeadingMode find(int value) {
            DJIWaypointMissionHeadingMode result = Auto;
            for (int i = 0; i < values().length; i++) {
                if (values()[i]._equals(value)) {
                    result = values()[i];
                    break;
                }
            }
            return result;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Progress status for a running mission: target waypoint index, whether it was reached, and
     * the execution state. The setters are package-private, so only this package updates it. The
     * no-argument constructor leaves the state null, the index 0 and the flag false.
     */
    public static class DJIWaypointMissionStatus extends DJIMissionProgressStatus {
        private int mTargetWaypointIndex;
        private boolean isWaypointReached;
        private DJIWaypointMissionExecuteState mExecState;

        public DJIWaypointMissionStatus() {
        }

        public DJIWaypointMissionStatus(int targetWaypointIndex, boolean waypointReached, DJIWaypointMissionExecuteState execState, DJIError error) {
            super(error);
            this.mTargetWaypointIndex = targetWaypointIndex;
            this.isWaypointReached = waypointReached;
            this.mExecState = execState;
        }

        public DJIWaypointMissionExecuteState getExecState() {
            return this.mExecState;
        }

        public int getTargetWaypointIndex() {
            return this.mTargetWaypointIndex;
        }

        public boolean isWaypointReached() {
            return this.isWaypointReached;
        }

        void setExecState(DJIWaypointMissionExecuteState execState) {
            this.mExecState = execState;
        }

        void setTargetWaypointIndex(int targetWaypointIndex) {
            this.mTargetWaypointIndex = targetWaypointIndex;
        }

        void setWaypointReached(boolean waypointReached) {
            this.isWaypointReached = waypointReached;
        }
    }
}
