// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Push: the flight controller's subscribed parameters changed. A test posts it, as the aircraft would. */
public class DataFlycGetPushParamsByHash {
    private static final DataFlycGetPushParamsByHash instance = new DataFlycGetPushParamsByHash();

    public static DataFlycGetPushParamsByHash getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
}
