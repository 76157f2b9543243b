package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycHotPointMissionSwitch;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

class DJIHotPointMission$4 implements DataCallback {
    final DJIHotPointMission this$0;
    private final DJIBaseComponent.DJICompletionCallback val$callback;

    DJIHotPointMission$4(DJIHotPointMission this$0, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        this.this$0 = this$0;
        this.val$callback = djiCompletionCallback;
    }

    @Override
    public void onSuccess(Object model) {
        // The result code of the resume request is read from its shared model.
        int ret = DataFlycHotPointMissionSwitch.getInstance().getResult();
        if (ret == 0) {
            // On a zero result the mission runs on.
            this.this$0.isMissionPaused = false;
            CallbackDispatcher.postCompletionError(this.val$callback, null);
        } else {
            CallbackDispatcher.postCompletionError(this.val$callback, DJIMissionManager.getDJIErrorByCode(ret));
        }
    }

    @Override
    public void onFailure(DataError error) {
        // A transport failure is reported as a generic mission failure.
        CallbackDispatcher.postCompletionError(this.val$callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
    }
}
