/*
 * Tells the caller whether video caption generation is enabled. On success it reads
 * isGenerateVideoCaptionEnable from the DataCameraGetVideoCaption instance supplied at
 * construction and posts the flag as a Boolean; on failure it maps the DataError with
 * DJICameraError.getDJIError.
 */
package dji.sdk.Camera;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetVideoCaption;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetVideoCaptionCallback implements DataCallback {
    final CameraController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;
    /**
     * Read only in onSuccess, after the request has completed, and never in onFailure.
     */
    private final DataCameraGetVideoCaption caption;

    GetVideoCaptionCallback(CameraController cameraController, DataCameraGetVideoCaption dataCameraGetVideoCaption, DJIBaseComponent.DJICompletionCallbackWith dJICompletionCallbackWith) {
        this.controller = cameraController;
        this.caption = dataCameraGetVideoCaption;
        this.callback = dJICompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object obj) {
        // obj is ignored; the flag comes from the stored caption object.
        boolean isGenerateVideoCaptionEnable = this.caption.isGenerateVideoCaptionEnable();
        CallbackDispatcher.postCompletionWithResult(this.callback, Boolean.valueOf(isGenerateVideoCaptionEnable));
    }
}
