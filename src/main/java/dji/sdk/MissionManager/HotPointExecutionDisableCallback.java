package dji.sdk.MissionManager;

import dji.log.DJILogHelper;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Result of disabling mission execution after a hot-point stop. The caller has already been told
 * of the stop, so the result is only logged.
 */
class HotPointExecutionDisableCallback implements DJIBaseComponent.DJICompletionCallback {
    @Override
    public void onResult(DJIError error) {
        // No retry is made and nothing is passed on; a failure is only visible in the log.
        DJILogHelper.getInstance().LOGD("DJIHotPointMission", "disable mission execution: " + (error == null ? "success" : error.getDescription()), true, true);
    }
}
