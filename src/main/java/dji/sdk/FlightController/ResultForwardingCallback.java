/*
 * Last link of the stop chain: it receives the outcome of exitNavigationMode and reposts it,
 * success or error alike, to the caller through CallbackDispatcher, skipping a null callback.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class ResultForwardingCallback implements DJIBaseComponent.DJICompletionCallback {
    final StopIocCallback owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    ResultForwardingCallback(StopIocCallback owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(DJIError error) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, error);
        }
    }
}
