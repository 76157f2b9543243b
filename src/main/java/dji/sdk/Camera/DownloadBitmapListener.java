/*
 * Receives the result of a media download and forwards a successful Bitmap to the thumbnail
 * callback by posting a BitmapResultTask to CallbackDispatcher. Progress, rate, start and failure
 * events are all ignored, so a failed download produces no callback at all.
 */
package dji.sdk.Camera;

import android.graphics.Bitmap;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIError;

class DownloadBitmapListener implements DJIMediaManager.CameraDownloadListener {
    final CameraController controller;

     DownloadBitmapListener(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public void onProgress(long total, long current) {
    }

    @Override
    public void onRateUpdate(long total, long current, long rate) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the download result is not a Bitmap.
        dispatchBitmap((Bitmap) obj);
    }

    @Override
    public void onFailure(DJIError djiError) {
    }

    public void dispatchBitmap(Bitmap bitmap) {
        CallbackDispatcher.post(new BitmapResultTask(this, bitmap));
    }
}
