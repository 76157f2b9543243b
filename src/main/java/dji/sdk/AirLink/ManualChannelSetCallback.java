/*
 * After a manual-channel command succeeds, it forwards the requested channel and the caller's
 * callback to controller.setValue, leaving the final completion to that call. On failure it
 * reports the mapped air-link error without calling setValue.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class ManualChannelSetCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallback callback;
    /**
     * The channel as given by the caller, passed on unchanged.
     */
    private final int channel;

    ManualChannelSetCallback(LBAirLinkController controller, int channel, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.controller = controller;
        this.channel = channel;
        this.callback = djiCompletionCallback;
    }

    public void onSuccess(Object data) {
        this.controller.setValue(this.channel, this.callback);
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
