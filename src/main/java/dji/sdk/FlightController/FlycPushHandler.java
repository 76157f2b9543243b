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
        // These codes match MSG_ADD, MSG_REMOVE and MSG_REFRESH in FlycPushHelper, and other codes
        // are ignored.
        switch (msg.what) {
            case 0:
                this.owner.addParams((String[]) msg.obj, msg.arg1);
                break;
            case 1:
                this.owner.removeParams((String[]) msg.obj, msg.arg1);
                break;
            case 2:
                this.owner.resendAllGroups();
        }

    }
}
