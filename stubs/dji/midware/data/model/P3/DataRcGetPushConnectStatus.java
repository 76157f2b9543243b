// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Whether the remote controller's pushes have stopped arriving. A test sets it, then post(). */
public class DataRcGetPushConnectStatus {
    private static final DataRcGetPushConnectStatus instance = new DataRcGetPushConnectStatus();
    private boolean pushLosed;

    public static DataRcGetPushConnectStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean isPushLosed() { return pushLosed; }
    public void setPushLosed(boolean pushLosed) { this.pushLosed = pushLosed; }
}
