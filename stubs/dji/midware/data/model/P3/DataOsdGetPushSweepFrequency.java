// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Channel sweep pushed by the aircraft. A test sets the signal list and posts it. */
public class DataOsdGetPushSweepFrequency {
    private static final DataOsdGetPushSweepFrequency instance = new DataOsdGetPushSweepFrequency();
    private int[] signalList = new int[0];

    public static DataOsdGetPushSweepFrequency getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public int[] getSignalList() { return signalList; }
    public void setSignalList(int[] signalList) { this.signalList = signalList; }
}
