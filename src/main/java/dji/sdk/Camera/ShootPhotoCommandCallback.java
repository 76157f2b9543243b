/*
 * Ends a photo shot by reporting the "Photo" command's reply. Success posts a null error and
 * failure posts the DataError converted by DJICameraError.getDJIError. With a null callback, both
 * replies are dropped.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class ShootPhotoCommandCallback implements DataCallback {
    final ShootPhotoCommand owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    ShootPhotoCommandCallback(ShootPhotoCommand command, DJIBaseComponent.DJICompletionCallback completionCallback) {
        this.owner = command;
        this.callback = completionCallback;
    }

    @Override
    public void onSuccess(Object object) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, null);
        }
    }

    @Override
    public void onFailure(DataError dataError) {
        if (this.callback != null) {
            // This is the final failure point of the shot chain, since no later step exists after
            // the "Photo" command.
            CallbackDispatcher.postCompletionError(this.callback, DJICameraError.getDJIError(dataError));
        }
    }
}
