package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

/**
 * Runs on the mission manager thread: downloads the mission on the aircraft.
 */
class DownloadMissionTask implements Runnable {
    final DJIMissionManager manager;
    private final DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback;
    private final DJIMission.DJIMissionProgressHandler progressHandler;

    DownloadMissionTask(DJIMissionManager manager, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback, DJIMission.DJIMissionProgressHandler progressHandler) {
        this.manager = manager;
        this.callback = callback;
        this.progressHandler = progressHandler;
    }

    @Override
    public void run() {
        // As for pause, resume and stop: the stored mission decides the kind, else the mission
        // type from the last pushed mission info.
        if (this.manager.mCurrentExecutingMission != null) {
            this.manager.mCurrentExecutingMission.downloadMission(this.progressHandler, this.callback);
            return;
        }
        // Code 1 selects a waypoint mission and code 2 a hotpoint mission. Any other code answers
        // that no mission exists.
        switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
            case 1:
                // A fresh, empty mission object performs the download and answers the callback.
                new DJIWaypointMission().downloadMission(this.progressHandler, this.callback);
                break;
            case 2:
                new DJIHotPointMission().downloadMission(this.progressHandler, this.callback);
                break;
            default:
                CallbackDispatcher.postCompletionWithError(this.callback, DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST);
        }
    }
}
