/*
 * Runs FlycPushHelper's queued add, remove and refresh requests on the looper it is given, so
 * changes to the helper's group map happen one at a time on that thread.
 */
package dji.sdk.FlightController;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FlycPushHandler extends Handler {

    final FlycPushHelper owner;

    FlycPushHandler(FlycPushHelper owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other codes are ignored.
        switch (msg.what) {
            // arg1 carries the group id and obj the name array, packed by enqueueAdd and
            // enqueueRemove.
            case FlycPushHelper.MSG_ADD:
                this.owner.addParams((String[]) msg.obj, msg.arg1);
                break;
            case FlycPushHelper.MSG_REMOVE:
                this.owner.removeParams((String[]) msg.obj, msg.arg1);
                break;
            case FlycPushHelper.MSG_REFRESH:
                this.owner.resendAllGroups();
        }

    }
}
