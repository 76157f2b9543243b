// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Wi-Fi signal quality of a handheld, pushed by it. A test sets it and posts it. */
public class DataWifiGetPushElecSignal {
    private static final DataWifiGetPushElecSignal instance = new DataWifiGetPushElecSignal();
    private boolean getted;
    private SIGNAL_STATUS signalStatus = SIGNAL_STATUS.OTHER;

    public enum SIGNAL_STATUS {
        Good(0),
        Medium(1),
        Poor(2),
        OTHER(100);

        private final int value;

        SIGNAL_STATUS(int value) { this.value = value; }

        public int value() { return value; }
    }

    public static DataWifiGetPushElecSignal getInstance() { return instance; }
    public void post() { getted = true; EventBus.getDefault().post(this); }
    /** True once a push has been received. */
    public boolean isGetted() { return getted; }
    public SIGNAL_STATUS getSignalStatus() { return signalStatus; }
    public void setSignalStatus(SIGNAL_STATUS signalStatus) { this.signalStatus = signalStatus; }
}
