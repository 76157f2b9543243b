/*
 * Runs a waypoint mission as one custom-mission step through the DJIMissionManager singleton.
 * run() installs the manager's mInternalCallback, prepares the mission, then starts it. Any error
 * along the way, or the end report through mInternalCallback, ends the step via finish. Pause,
 * resume and cancel are passed on to the manager's matching calls.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.MissionManager.DJIWaypointMission;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * A step that flies a waypoint mission through the mission manager: it prepares and starts the
 * mission, and completes when the mission finishes.
 */
public class DJIWaypointStep extends DJIMissionStep {
    protected DJIWaypointMission mWaypointMission;

    public DJIWaypointStep(DJIWaypointMission waypointMission, DJIBaseComponent.DJICompletionCallback callback) {
        super(callback);
        this.mWaypointMission = waypointMission;
    }

    @Override
    public void run() {
        final DJIMissionManager missionManager = DJIMissionManager.getInstance();
        // The manager reports the end of the waypoint mission through its internal callback.
        missionManager.mInternalCallback = new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                finish(missionManager, error);
            }
        };
        missionManager.prepareMission(this.mWaypointMission, null, new DJIBaseComponent.DJICompletionCallback() {
            @Override
            public void onResult(DJIError error) {
                if (error != null) {
                    finish(missionManager, error);
                    return;
                }
                missionManager.startMissionExecution(new DJIBaseComponent.DJICompletionCallback() {
                    @Override
                    public void onResult(DJIError error) {
                        // A successful start is not reported. The step stays running until
                        // mInternalCallback fires.
                        if (error != null) {
                            finish(missionManager, error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Clearing the manager's internal callback first keeps later reports from reaching this step.
     * stepComplete hands the finished callback over only once, so a second finish would just post
     * to mCompletionCallback again.
     */
    private void finish(DJIMissionManager missionManager, DJIError error) {
        missionManager.mInternalCallback = null;
        stepComplete(error);
    }

    @Override
    public void onPause(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMissionManager.getInstance().pauseMissionExecution(callback);
    }

    @Override
    public void onResume(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMissionManager.getInstance().resumeMissionExecution(callback);
    }

    @Override
    public void onCancel(DJIBaseComponent.DJICompletionCallback callback) {
        DJIMissionManager.getInstance().stopMissionExecution(callback);
    }
}
