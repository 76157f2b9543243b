/*
 * Posts the outcome of a navigation-switch request to a completion callback, judged by the
 * command's result code rather than by transport success alone. Code 0 is success and posts a null
 * error, and any other code is turned into an error by getErrorForResult. A request that never
 * completes posts its DataError through the general error mapping.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycNavigationSwitch;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class NavigationSwitchResultCallback implements DataCallback {
    final FlightControllerBase owner;
    private final DJIBaseComponent.DJICompletionCallback callback;

    NavigationSwitchResultCallback(FlightControllerBase owner, DJIBaseComponent.DJICompletionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        if (this.callback != null) {
            // Read from the command singleton after the reply arrives; the model argument is not
            // used.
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
