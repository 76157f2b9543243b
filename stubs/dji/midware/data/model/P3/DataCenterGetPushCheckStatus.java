// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Central board connection check push. A test sets the flags (true = fault) and posts it, as the aircraft would. */
public class DataCenterGetPushCheckStatus {
    private static final DataCenterGetPushCheckStatus instance = new DataCenterGetPushCheckStatus();
    private boolean batteryConnect;
    private boolean gpsConnect;
    private boolean mcConnect;

    public static DataCenterGetPushCheckStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean getBatteryConnectStatus() { return batteryConnect; }
    public void setBatteryConnectStatus(boolean batteryConnect) { this.batteryConnect = batteryConnect; }
    public boolean getGpsConnectStatus() { return gpsConnect; }
    public void setGpsConnectStatus(boolean gpsConnect) { this.gpsConnect = gpsConnect; }
    public boolean getMcConnectStatus() { return mcConnect; }
    public void setMcConnectStatus(boolean mcConnect) { this.mcConnect = mcConnect; }
}
