/*
 * Reports the shot command sent by ShootPhotoRunnable, the shot step of startShootPhoto, so this
 * result is what that method's caller sees for the shot.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

class ShootPhotoCallback implements DataCallback {
    final ShootPhotoRunnable shootRunnable;
    private final DJICompletionCallback callback;

    ShootPhotoCallback(ShootPhotoRunnable shootRunnable, DJICompletionCallback completionCallback) {
        this.shootRunnable = shootRunnable;
        this.callback = completionCallback;
    }

    @Override
    public void onSuccess(Object model) {
        // Null callbacks are skipped; a null error means the shot command succeeded.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    @Override
    public void onFailure(DataError ex) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(ex));
        }
    }
}
