/*
 * Answers a picture-in-picture position query by reading the output location from the shared
 * DataDm368GetGParams instance, not from the data argument, and mapping it with
 * LBAirLinkPIPPosition.find.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class PipPositionQueryCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    PipPositionQueryCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.controller = controller;
        this.callback = djiCompletionCallbackWith;
    }

    public void onSuccess(Object data) {
        // Success posts nothing when no callback was given.
        if (this.callback != null) {
            CallbackDispatcher.postCompletionWithResult(this.callback, DJILBAirLink.LBAirLinkPIPPosition.find(DataDm368GetGParams.getInstance().getOutputLocation()));
        }
    }

    public void onFailure(DataError error) {
        // A failed request is mapped through DJIAirLinkError and carries no position.
        CallbackDispatcher.postCompletionWithError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
