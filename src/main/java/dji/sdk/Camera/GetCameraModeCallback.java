/*
 * Delivers the result of a camera mode query to the app's completion callback, posting through
 * CallbackDispatcher in both cases: the mapped CameraMode on success, or the camera error from
 * getDJIError on failure.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

/**
 * Adapts a DataCallback for a camera mode query; on success the mode code held by the same getting
 * model is mapped through CameraMode.find.
 */
class GetCameraModeCallback implements DataCallback {
    final CameraController camera;
    private final DataBaseCameraGetting getting;
    private final DJIBaseComponent.DJICompletionCallbackWith callbackWith;

    GetCameraModeCallback(CameraController camera, DataBaseCameraGetting getting, DJIBaseComponent.DJICompletionCallbackWith callbackWith) {
        this.camera = camera;
        this.getting = getting;
        this.callbackWith = callbackWith;
    }

    @Override
    public void onFailure(DataError djiError) {
        // Each DataError is turned into the SDK's camera error before it is posted.
        CallbackDispatcher.postCompletionWithError(this.callbackWith, DJICameraError.getDJIError(djiError));
    }

    @Override
    public void onSuccess(Object t) {
        // The argument t is not read; the code comes from the stored getting model, e.g. a value
        // of 2 posts Playback and 9 posts Unknown.
        CallbackDispatcher.postCompletionWithResult(this.callbackWith, DJICameraSettingsDef.CameraMode.find(this.getting.getValue()));
    }
}
