package dji.sdk.MissionManager;

/**
 * Hands one progress status to the user's progress callback.
 */
class ProgressStatusTask implements Runnable {
    final DJIMissionManager manager;
    private final DJIMission.DJIMissionProgressStatus progressStatus;

    /**
     * The status is fixed when the task is built. If no callback is set when the task runs, the
     * status is dropped silently.
     */
    ProgressStatusTask(DJIMissionManager manager, DJIMission.DJIMissionProgressStatus progressStatus) {
        this.manager = manager;
        this.progressStatus = progressStatus;
    }

    @Override
    public void run() {
        // The callback is read again here, as it may have been removed since the post.
        if (this.manager.mMissionProgressStatusCallback != null) {
            this.manager.mMissionProgressStatusCallback.missionProgressStatus(this.progressStatus);
        }
    }
}
