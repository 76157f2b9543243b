/*
 * Turns the reply to a push-config read into a channel selection mode for an LB air link
 * completion callback. On failure, DJIAirLinkError converts the DataError and CallbackDispatcher
 * posts it. On success, the argument passed to onSuccess is ignored and the mode is read from the
 * shared DataOsdGetPushConfig instance.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class ChannelSelectionModeGetCallback implements DataCallback {

    final LBAirLinkController airLink;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    ChannelSelectionModeGetCallback(LBAirLinkController airLink,
            DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.airLink = airLink;
        this.callback = callback;
    }

    @Override
    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(callback, DJIAirLinkError.getDJIError(error));
    }

    @Override
    public void onSuccess(Object o) {
        // getIsAuto true gives Auto and false gives Manual, so only these two modes can ever be
        // reported.
        CallbackDispatcher.postCompletionWithResult(callback,
                                                    DataOsdGetPushConfig.getInstance()
                                                            .getIsAuto() ?
                                                            DJILBAirLink.LBAirLinkChannelSelectionMode.Auto :
                                                            DJILBAirLink.LBAirLinkChannelSelectionMode.Manual);
    }
}
