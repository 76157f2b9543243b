/*
 * Handles the reply to the hot-point cancel request. A zero result starts a request to disable
 * mission execution and reports success. A nonzero result, or a transport failure, is reported as
 * an error when a callback exists.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycCancelHotPointMission;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

class HotPointStopCallback implements DataCallback {
    private final DJIBaseComponent.DJICompletionCallback callback;

    HotPointStopCallback(DJIBaseComponent.DJICompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The result is read from the cancel singleton itself rather than from the model argument.
        int ret = DataFlycCancelHotPointMission.getInstance().getResult();
        if (ret == 0) {
            // Success is reported straight away, without waiting for the disable request to
            // finish.
            DJIMissionManager.setMissionExecutionEnable(false, new HotPointExecutionDisableCallback());
            CallbackDispatcher.postCompletionError(this.callback, null);
        } else if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIMissionManager.getDJIErrorByCode(ret));
        }
    }

    @Override
    public void onFailure(DataError error) {
        if (this.callback != null) {
            CallbackDispatcher.postCompletionError(this.callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
        }
    }
}
