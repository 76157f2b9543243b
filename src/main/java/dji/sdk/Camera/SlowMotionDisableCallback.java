/*
 * Reports the single time-lapse command used to turn slow motion off; when
 * setVideoResolutionAndFrameRate made the call, its callback is a forwarder that decides whether
 * the resolution step follows.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJICameraError;

class SlowMotionDisableCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    private final DJICompletionCallback callback;

    SlowMotionDisableCallback(ZenmuseX3Camera camera, DJICompletionCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // Skipped on a null callback, so nothing is reported in that case.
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
