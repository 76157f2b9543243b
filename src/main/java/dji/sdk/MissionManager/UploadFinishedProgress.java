package dji.sdk.MissionManager;

/**
 * Reports upload as complete at 1.0 once execution has been enabled.
 */
class UploadFinishedProgress implements Runnable {
    private final DJIMission.DJIMissionProgressHandler progressHandler;

    UploadFinishedProgress(DJIMission.DJIMissionProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    @Override
    public void run() {
        // Always 1.0, the end of the upload scale. The handler must be non-null.
        this.progressHandler.onProgress(DJIMission.DJIProgressType.Upload, 1.0f);
    }
}
