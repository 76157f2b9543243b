/*
 * Answers an SDI output-format query the same way the HDMI one does, but reads getSDIFormat from
 * the shared DataDm368GetGParams instance. Both map through LBAirLinkSecondaryVideoFormat.find.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class SdiFormatQueryCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    SdiFormatQueryCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.controller = controller;
        this.callback = djiCompletionCallbackWith;
    }

    public void onSuccess(Object data) {
        CallbackDispatcher.postCompletionWithResult(this.callback, DJILBAirLink.LBAirLinkSecondaryVideoFormat.find(DataDm368GetGParams.getInstance().getSDIFormat()));
    }

    /**
     * A failed request posts the DataError mapped through DJIAirLinkError, with no result value.
     */
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
