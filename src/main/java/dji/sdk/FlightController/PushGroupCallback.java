/*
 * Completion handler for each push-slot configuration sent by FlycPushHelper. It only writes a log
 * line for success or failure, so a failed slot is neither retried nor reported to callers.
 */
package dji.sdk.FlightController;

import dji.log.DJILogHelper;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;

class PushGroupCallback implements DataCallback {
    final FlycPushHelper owner;

    PushGroupCallback(FlycPushHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(DataError djiError) {
        String logMsg = "start push group 0 fail " + djiError;
        DJILogHelper.getInstance().LOGD("", logMsg, false, true);
    }

    @Override
    public void onSuccess(Object result) {
        String logMsg = "start push group 0 success ";
        DJILogHelper.getInstance().LOGD("", logMsg, false, true);
    }
}
