/*
 * Holds a download listener and an error until the Runnable is executed, then reports the failure
 * once per run; package-private, so only this package can build one.
 */
package dji.internal.callback;

import dji.sdk.Camera.DJIMediaManager;
import dji.sdk.base.DJIError;

/**
 * Tells a download listener that the download failed.
 */
class DownloadFailureRunnable<E> implements Runnable {
    private final DJIMediaManager.CameraDownloadListener<E> listener;
    private final DJIError error;

    DownloadFailureRunnable(DJIMediaManager.CameraDownloadListener<E> listener, DJIError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        this.listener.onFailure(this.error);
    }
}
