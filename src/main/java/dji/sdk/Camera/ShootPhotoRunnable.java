/*
 * Sends the shot command itself: a set-by-key request on key Photo with the type code
 * startShootPhoto chose, reported through ShootPhotoCallback.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataCameraSetByKey;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;

class ShootPhotoRunnable implements Runnable {
    final ZenmuseX3Camera camera;
    private final int[] modeCode;
    private final DJICompletionCallback callback;

    ShootPhotoRunnable(ZenmuseX3Camera camera, int[] modeCode, DJICompletionCallback completionCallback) {
        this.camera = camera;
        this.modeCode = modeCode;
        this.callback = completionCallback;
    }

    @Override
    public void run() {
        DataCameraSetByKey setByKey = new DataCameraSetByKey();
        setByKey.setKey("Photo");
        // Reads the shared one-element array at run time, so the code set by startShootPhoto after
        // construction is the one sent.
        setByKey.setValue(this.modeCode[0]);
        setByKey.setParams(0, 1);
        setByKey.start(new ShootPhotoCallback(this, this.callback));
    }
}
