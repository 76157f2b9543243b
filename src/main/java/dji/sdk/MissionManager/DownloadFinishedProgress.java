package dji.sdk.MissionManager;

/**
 * Reports hotpoint download as complete at 1.0.
 */
class DJIHotPointMission$6$1 implements Runnable {
    final DJIHotPointMission$6 this$1;
    private final DJIMission.DJIMissionProgressHandler val$progressHandler;

    DJIHotPointMission$6$1(DJIHotPointMission$6 this$1, DJIMission.DJIMissionProgressHandler djiMissionProgressHandler) {
        this.this$1 = this$1;
        this.val$progressHandler = djiMissionProgressHandler;
    }

    @Override
    public void run() {
        this.val$progressHandler.onProgress(DJIMission.DJIProgressType.Download, 1.0f);
    }
}
