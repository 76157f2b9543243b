/*
 * Answers a display-unit query by reading a boolean from the shared DataDm368GetGParams instance:
 * true is reported as Metric and false as Imperial. Failures post the mapped air-link error.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;

class UnitQueryCallback implements DataCallback {
    final LBAirLinkController controller;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    UnitQueryCallback(LBAirLinkController controller, DJIBaseComponent.DJICompletionCallbackWith djiCompletionCallbackWith) {
        this.controller = controller;
        this.callback = djiCompletionCallbackWith;
    }

    public void onSuccess(Object data) {
        // Only two results are possible here, since the flag is a boolean.
        CallbackDispatcher.postCompletionWithResult(this.callback, DataDm368GetGParams.getInstance().getUnit() ? DJILBAirLink.LBAirLinkUnit.Metric : DJILBAirLink.LBAirLinkUnit.Imperial);
    }

    public void onFailure(DataError error) {
        CallbackDispatcher.postCompletionWithError(this.callback, DJIAirLinkError.getDJIError(error));
    }
}
