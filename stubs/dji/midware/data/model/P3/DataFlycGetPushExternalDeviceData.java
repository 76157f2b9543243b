// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Data an onboard (external) device sent through the flight controller. A test sets it and posts it. */
public class DataFlycGetPushExternalDeviceData {
    private static final DataFlycGetPushExternalDeviceData instance = new DataFlycGetPushExternalDeviceData();
    private byte[] data;

    public static DataFlycGetPushExternalDeviceData getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public byte[] getData() { return data; }
    public void setData(byte[] data) { this.data = data; }
}
