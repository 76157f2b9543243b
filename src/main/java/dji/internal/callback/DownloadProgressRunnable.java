package dji.internal.callback;

import dji.sdk.Camera.DJIMediaManager;

/**
 * Tells a download listener how many of the total bytes have arrived.
 */
class DownloadProgressRunnable<E> implements Runnable {
    private final DJIMediaManager.CameraDownloadListener<E> listener;
    private final long total;
    private final long current;

    DownloadProgressRunnable(DJIMediaManager.CameraDownloadListener<E> listener, long total, long current) {
        this.listener = listener;
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        // Total comes first, then current: swapping them would report 100 of 4096 bytes as 4096 of
        // 100.
        this.listener.onProgress(this.total, this.current);
    }
}
