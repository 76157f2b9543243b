package dji.sdk.MissionManager;

/**
 * Hands one progress status to the user's progress callback.
 */
class DJIMissionManager$8 implements Runnable {
    final DJIMissionManager this$0;
    private final DJIMission.DJIMissionProgressStatus val$progressStatus;

    DJIMissionManager$8(DJIMissionManager this$0, DJIMission.DJIMissionProgressStatus progressStatus) {
        this.this$0 = this$0;
        this.val$progressStatus = progressStatus;
    }

    @Override
    public void run() {
        // The callback is read again here, as it may have been removed since the post.
        if (this.this$0.mMissionProgressStatusCallback != null) {
            this.this$0.mMissionProgressStatusCallback.missionProgressStatus(this.val$progressStatus);
        }
    }
}
