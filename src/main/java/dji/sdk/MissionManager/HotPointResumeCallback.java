/*
 * Completes a hot-point resume request. When the request is answered, the result code is read from
 * the shared hot-point switch model. Only code 0 clears the paused flag; any other code becomes an
 * error. A failed send gives a generic failure.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataFlycHotPointMissionSwitch;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

class HotPointResumeCallback implements DataCallback {
    final DJIHotPointMission mission;
    private final DJIBaseComponent.DJICompletionCallback callback;

    HotPointResumeCallback(DJIHotPointMission mission, DJIBaseComponent.DJICompletionCallback callback) {
        this.mission = mission;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The result code of the resume request is read from its shared model.
        int ret = DataFlycHotPointMissionSwitch.getInstance().getResult();
        if (ret == 0) {
            // On a zero result the mission runs on.
            this.mission.isMissionPaused = false;
            CallbackDispatcher.postCompletionError(this.callback, null);
        } else {
            // A nonzero code leaves isMissionPaused as it was, so a mission whose resume was
            // refused still counts as paused.
            CallbackDispatcher.postCompletionError(this.callback, DJIMissionManager.getDJIErrorByCode(ret));
        }
    }

    @Override
    public void onFailure(DataError error) {
        // The DataError detail is dropped, and the caller always gets MISSION_RESULT_FAILED.
        CallbackDispatcher.postCompletionError(this.callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
    }
}
