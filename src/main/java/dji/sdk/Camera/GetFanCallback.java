/*
 * Finishes a read of the recording-fan setting: success reads the force-off flag from the request
 * that was started and reports it as a Boolean, while failure becomes a camera error.
 */
package dji.sdk.Camera;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCameraGetRecordFan;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJICameraError;

class GetFanCallback implements DataCallback {
    final ZenmuseX3Camera camera;
    private final DataCameraGetRecordFan fanData;
    private final DJICompletionCallbackWith callback;

    GetFanCallback(ZenmuseX3Camera camera, DataCameraGetRecordFan dataCameraGetRecordFan, DJICompletionCallbackWith completionCallbackWith) {
        this.camera = camera;
        this.fanData = dataCameraGetRecordFan;
        this.callback = completionCallbackWith;
    }

    @Override
    public void onSuccess(Object model) {
        // Read here rather than earlier because the request holds the reply only after success.
        boolean isForce = this.fanData.isForceTurnOffFan();
        CallbackDispatcher.postCompletionWithResult(this.callback, Boolean.valueOf(isForce));
    }

    @Override
    public void onFailure(DataError ex) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJICameraError.getDJIError(ex));
    }
}
