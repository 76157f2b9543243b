package dji.sdk.MissionManager;

/**
 * Reports hotpoint upload as complete at 1.0 once execution has been enabled.
 */
class DJIHotPointMission$1$1 implements Runnable {
    final DJIHotPointMission$1 this$1;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIHotPointMission$1$1(DJIHotPointMission$1 this$1, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler) {
        this.this$1 = this$1;
        this.val$progressHandler = djiMissionProgressHandler;
    }

    @Override
    public void run() {
        this.val$progressHandler.onProgress(DJIMission.DJIProgressType.Upload, 1.0f);
    }
}
