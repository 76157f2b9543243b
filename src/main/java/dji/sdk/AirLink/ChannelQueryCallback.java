/*
 * Answers a channel query. On success it reads the channel from the shared DataOsdGetPushConfig
 * instance, not from the data argument, shifts it down and posts it as an Integer. On failure it
 * maps the DataError to an air-link error and posts that.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class ChannelQueryCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    ChannelQueryCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.controller = controller;
        this.callback = djiCompletionCallbackWith;
    }

    /**
     * For example, a raw channel of 20 is reported as 7, and a raw value below 13 comes out
     * negative.
     */
    public void onSuccess(Object data) {
        // the reported channel is offset by 13
        CallbackDispatcher.postCompletionWithResult(this.callback, Integer.valueOf(DataOsdGetPushConfig.getInstance().getChannel() - 13));
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
