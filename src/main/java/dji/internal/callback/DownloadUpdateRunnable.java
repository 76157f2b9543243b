/*
 * Holds a download's total bytes, bytes so far and rate as they were at construction, and reports
 * that snapshot through onRateUpdate when run, so later progress does not change it.
 */
package dji.internal.callback;

import dji.sdk.Camera.DJIMediaManager;

/**
 * Tells a download listener the bytes so far and the current rate.
 */
class DownloadUpdateRunnable<E> implements Runnable {
    private final DJIMediaManager.CameraDownloadListener<E> listener;
    private final long total;
    private final long current;
    private final long speed;

    DownloadUpdateRunnable(DJIMediaManager.CameraDownloadListener<E> listener, long total, long current, long speed) {
        this.listener = listener;
        this.total = total;
        this.current = current;
        this.speed = speed;
    }

    @Override
    public void run() {
        // Arguments go out in total, current, speed order, the same order the constructor takes
        // them.
        this.listener.onRateUpdate(this.total, this.current, this.speed);
    }
}
