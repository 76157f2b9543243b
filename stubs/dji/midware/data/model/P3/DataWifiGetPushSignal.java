// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Wi-Fi signal strength pushed by the aircraft. A test sets it and posts it. */
public class DataWifiGetPushSignal {
    private static final DataWifiGetPushSignal instance = new DataWifiGetPushSignal();
    private boolean getted;
    private int signal;

    public static DataWifiGetPushSignal getInstance() { return instance; }
    public void post() { getted = true; EventBus.getDefault().post(this); }
    /** True once a push has been received. */
    public boolean isGetted() { return getted; }
    public int getSignal() { return signal; }
    public void setSignal(int signal) { this.signal = signal; }
}
