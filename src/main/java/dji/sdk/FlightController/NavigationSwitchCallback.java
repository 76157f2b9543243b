/*
 * Final step of the chain that RcModeCheckCallback starts: it reads the reply to the
 * navigation-switch command and posts the outcome to the caller. A delivered reply still counts as
 * failure unless its result code is 0. Non-zero codes go through getErrorForResult, and a request
 * that fails to complete is converted by the general error mapping.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class NavigationSwitchCallback implements DataCallback {
    final RcModeCheckCallback owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    NavigationSwitchCallback(RcModeCheckCallback owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
            // The code comes from the shared command singleton, not from the model argument; for
            // example, 0 posts null and any other code posts its mapped error.
            if (DataFlycNavigationSwitch.getInstance().getResult() == 0) {
                CallbackDispatcher.postCompletionError(this.callback, null);
            } else {
                CallbackDispatcher.postCompletionError(this.callback, FlightControllerBase.getErrorForResult(DataFlycNavigationSwitch.getInstance().getResult()));
            }
        }
    }

    @Override
    public void onFailure(DataError error) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIError.getDJIError(error));
        }
    }
}
