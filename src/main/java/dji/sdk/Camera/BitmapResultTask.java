/*
 * When run, hands one downloaded bitmap to the static thumbnail callback held on CameraController.
 */
package dji.sdk.Camera;

import android.graphics.Bitmap;

class BitmapResultTask implements Runnable {
    final DownloadBitmapListener listener;
    private final Bitmap bitmap;

    BitmapResultTask(DownloadBitmapListener downloadBitmapListener, Bitmap bitmap) {
        this.listener = downloadBitmapListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The callback is looked up when the task runs, not when it is built, so if it is null by
        // then the bitmap is dropped silently.
        if (CameraController.thumbnailCallback != null) {
            CameraController.thumbnailCallback.onResult(this.bitmap);
        }
    }
}
