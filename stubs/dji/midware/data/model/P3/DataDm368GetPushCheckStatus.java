// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Video decoder (DM368) self-check push. A test sets the flags (true = fault) and posts it, as the aircraft would. */
public class DataDm368GetPushCheckStatus {
    private static final DataDm368GetPushCheckStatus instance = new DataDm368GetPushCheckStatus();
    private boolean encrypt;
    private boolean connect68013;

    public static DataDm368GetPushCheckStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean getEncryptStatus() { return encrypt; }
    public void setEncryptStatus(boolean encrypt) { this.encrypt = encrypt; }
    public boolean get68013ConnectStatus() { return connect68013; }
    public void set68013ConnectStatus(boolean connect68013) { this.connect68013 = connect68013; }
}
