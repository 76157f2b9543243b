package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataFlycGetPushWayPointMissionInfo;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

/**
 * Runs on the mission manager thread: downloads the mission on the aircraft.
 */
class DJIMissionManager$7 implements Runnable {
    final DJIMissionManager this$0;
    private final DJIBaseComponent.DJICompletionCallbackWith<DJIMission> val$callback;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIMissionManager$7(DJIMissionManager this$0, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> djiCompletionCallbackWith, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler) {
        this.this$0 = this$0;
        this.val$callback = djiCompletionCallbackWith;
        this.val$progressHandler = djiMissionProgressHandler;
    }

    @Override
    public void run() {
        // As for pause, resume and stop: the stored mission decides the kind, else the mission
        // type from the last pushed mission info.
        if (this.this$0.mCurrentExecutingMission != null) {
            this.this$0.mCurrentExecutingMission.downloadMission(this.val$progressHandler, this.val$callback);
            return;
        }
        switch (DataFlycGetPushWayPointMissionInfo.getInstance().getMissionType()) {
            case 1:
                new DJIWaypointMission().downloadMission(this.val$progressHandler, this.val$callback);
                break;
            case 2:
                new DJIHotPointMission().downloadMission(this.val$progressHandler, this.val$callback);
                break;
            default:
                CallbackDispatcher.postCompletionWithError(this.val$callback, DJIMissionManagerError.MISSION_RESULT_MISSION_NOT_EXIST);
        }
    }
}
