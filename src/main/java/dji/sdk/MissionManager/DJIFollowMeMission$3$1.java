package dji.sdk.MissionManager;

/**
 * Reports upload as complete at 1.0 once the follow-me upload has succeeded.
 */
class DJIFollowMeMission$3$1 implements Runnable {
    final DJIFollowMeMission$3 this$1;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIFollowMeMission$3$1(DJIFollowMeMission$3 this$1, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler) {
        this.this$1 = this$1;
        this.val$progressHandler = djiMissionProgressHandler;
    }

    @Override
    public void run() {
        this.val$progressHandler.onProgress(DJIMission.DJIProgressType.Upload, 1.0f);
    }
}
