package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycCancelHotPointMission;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

class DJIHotPointMission$5 implements DataCallback {
    final DJIHotPointMission this$0;
    private final DJIBaseComponent.DJICompletionCallback val$callback;

    DJIHotPointMission$5(DJIHotPointMission this$0, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.this$0 = this$0;
        this.val$callback = djiCompletionCallback;
    }

    @Override
    public void onSuccess(Object model) {
        int ret = DataFlycCancelHotPointMission.getInstance().getResult();
        if (ret == 0) {
            // On a zero result, mission execution is disabled, and the caller is told of success
            // without waiting for that to finish.
            DJIMissionManager.setMissionExecutionEnable(false, new DJIHotPointMission$5$1(this));
            CallbackDispatcher.postCompletionError(this.val$callback, null);
        } else if (this.val$callback != null) {
            // A nonzero code is mapped to a mission error for the caller.
            CallbackDispatcher.postCompletionError(this.val$callback, DJIMissionManager.getDJIErrorByCode(ret));
        }
    }

    @Override
    public void onFailure(DataError error) {
        if (this.val$callback != null) {
            // A transport failure is reported as a generic mission failure.
            CallbackDispatcher.postCompletionError(this.val$callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
        }
    }
}
