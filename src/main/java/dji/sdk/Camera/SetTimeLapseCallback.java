/*
 * Reports the time-lapse interval, duration and file-format write made after that setter's checks;
 * a failure's data error is mapped to a camera error.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

class SetTimeLapseCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    SetTimeLapseCallback(ZenmuseX3Camera camera, DJICompletionCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The caller may pass no callback; the command still runs and its result is then dropped.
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
