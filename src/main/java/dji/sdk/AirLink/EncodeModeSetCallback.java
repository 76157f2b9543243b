/*
 * Completes an encode-mode write. Success posts a null error to the caller and then records the
 * requested mode in linkControl, so the cached mode changes only after the device accepts it.
 * Failure posts the mapped air-link error and keeps the old mode.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class EncodeModeSetCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;
    /**
     * The mode the write asked for, kept so it can be cached once the device confirms it.
     */
    private final DJILBAirLink.LBAirLinkEncodeMode encodeMode;

    EncodeModeSetCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallback djiCompletionCallback, DJILBAirLink.LBAirLinkEncodeMode encodeMode) {
        this.controller = controller;
        this.callback = djiCompletionCallback;
        this.encodeMode = encodeMode;
    }

    public void onSuccess(Object data) {
        CallbackDispatcher.postCompletionError(this.callback, null);
        this.controller.linkControl.setEncodeMode(this.encodeMode);
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
