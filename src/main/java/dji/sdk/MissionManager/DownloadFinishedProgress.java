/*
 * Runnable posted after a successful download; it reports Download progress as complete (1.0) to
 * the handler it wraps.
 */
package dji.sdk.MissionManager;

class DownloadFinishedProgress implements Runnable {
    private final DJIMission.DJIMissionProgressHandler progressHandler;

    DownloadFinishedProgress(DJIMission.DJIMissionProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    @Override
    public void run() {
        this.progressHandler.onProgress(DJIMission.DJIProgressType.Download, 1.0f);
    }
}
