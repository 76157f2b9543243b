/*
 * Holds a download listener and the data of type E, and passes that data to onSuccess once each
 * time the Runnable is executed.
 */
package dji.internal.callback;

import dji.sdk.Camera.DJIMediaManager;

/**
 * Hands a download listener the downloaded data.
 */
class DownloadSuccessRunnable<E> implements Runnable {
    private final DJIMediaManager.CameraDownloadListener<E> listener;
    private final E data;

    DownloadSuccessRunnable(DJIMediaManager.CameraDownloadListener<E> listener, E data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        this.listener.onSuccess(this.data);
    }
}
