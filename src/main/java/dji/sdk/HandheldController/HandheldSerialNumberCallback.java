/*
 * Completes a serial-number request through CallbackDispatcher. A failed exchange is mapped to a
 * DJIError and passed to the caller; a successful one answers with the serial number.
 */
package dji.sdk.HandheldController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataOsdActiveStatus;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Reply to the active-status GET: the serial number is read back from the shared
 * DataOsdActiveStatus.
 */
class HandheldSerialNumberCallback implements DataCallback {

    final DJIOSMOHandheldController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith<String> callback;

    HandheldSerialNumberCallback(DJIOSMOHandheldController controller, DJIBaseComponent.DJICompletionCallbackWith<String> djiCompletionCallbackWith) {
        this.controller = controller;
        this.callback = djiCompletionCallbackWith;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object model) {
        // The reply object is ignored. The value is read from the DataOsdActiveStatus singleton,
        // so it is whatever that shared model holds when the reply arrives.
        CallbackDispatcher.postCompletionWithResult(this.callback, DataOsdActiveStatus.getInstance().getSN());
    }
}
