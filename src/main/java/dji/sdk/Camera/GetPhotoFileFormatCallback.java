/*
 * Completes a photo file format query by turning the getting command's raw value into a
 * CameraPhotoFileFormat, or by posting a camera error when the command fails.
 */
package dji.sdk.Camera;

import dji.midware.data.model.P3.DataBaseCameraGetting;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJICameraError;

class GetPhotoFileFormatCallback implements DataCallback {
    final CameraController camera;
    private final DJIBaseComponent.DJICompletionCallbackWith callbackWith;
    private final DataBaseCameraGetting getting;

    GetPhotoFileFormatCallback(CameraController camera, DataBaseCameraGetting getting, DJIBaseComponent.DJICompletionCallbackWith callbackWith) {
        this.camera = camera;
        this.getting = getting;
        this.callbackWith = callbackWith;
    }

    @Override
    public void onSuccess(Object o) {
        // The raw value is used directly as an ordinal; a value outside the CameraPhotoFileFormat
        // values gives Unknown.
        int value = this.getting.getValue();
        // values() returns a new array on each call, so its length is exactly the number of
        // declared constants.
        DJICameraSettingsDef.CameraPhotoFileFormat[] formats = DJICameraSettingsDef.CameraPhotoFileFormat.values();
        // For example, -1 or a value equal to formats.length fails the bounds test and posts
        // Unknown rather than throwing ArrayIndexOutOfBoundsException; 0 posts the first declared
        // constant.
        CallbackDispatcher.postCompletionWithResult(this.callbackWith, value >= 0 && value < formats.length ? formats[value] : DJICameraSettingsDef.CameraPhotoFileFormat.Unknown);
    }

    @Override
    public void onFailure(DataError djiError) {
        CallbackDispatcher.postCompletionWithError(this.callbackWith, DJICameraError.getDJIError(djiError));
    }
}
