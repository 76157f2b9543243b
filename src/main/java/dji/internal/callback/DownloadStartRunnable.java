package dji.internal.callback;

import dji.sdk.Camera.DJIMediaManager;

/**
 * Tells a download listener that the download has started.
 */
class DownloadStartRunnable<E> implements Runnable {
    private final DJIMediaManager.CameraDownloadListener<E> listener;

    DownloadStartRunnable(DJIMediaManager.CameraDownloadListener<E> listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Carries no data; it only marks the start for the listener.
        this.listener.onStart();
    }
}
