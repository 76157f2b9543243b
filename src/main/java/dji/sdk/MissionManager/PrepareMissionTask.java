package dji.sdk.MissionManager;

import dji.sdk.base.DJIBaseComponent;

/**
 * Runs on the mission manager thread: uploads the mission to be prepared.
 */
class DJIMissionManager$2 implements Runnable {
    final DJIMissionManager this$0;
    private final DJIBaseComponent.DJICompletionCallback val$callback;
    private final DJIMission val$mission;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIMissionManager$2(DJIMissionManager this$0, DJIMission djiMission, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.this$0 = this$0;
        this.val$mission = djiMission;
        this.val$progressHandler = djiMissionProgressHandler;
        this.val$callback = djiCompletionCallback;
    }

    @Override
    public void run() {
        // A new preparation makes any earlier upload stale until this one succeeds.
        this.this$0.isMissionReadyToExecute = false;
        this.val$mission.uploadMission(this.val$progressHandler, this.val$callback);
    }
}
