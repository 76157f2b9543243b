// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * Smart-battery percentages pushed by the flight controller. A test sets them and posts it, as the
 * aircraft would; isGetted() tells whether a push has arrived.
 */
public class DataFlycGetPushSmartBattery {
    private static final DataFlycGetPushSmartBattery instance = new DataFlycGetPushSmartBattery();
    private boolean getted;
    private int battery;
    private int voltagePercent;

    public static DataFlycGetPushSmartBattery getInstance() { return instance; }
    public void post() { getted = true; EventBus.getDefault().post(this); }
    public boolean isGetted() { return getted; }
    public int getBattery() { return battery; }
    public void setBattery(int battery) { this.battery = battery; }
    public int getVoltagePercent() { return voltagePercent; }
    public void setVoltagePercent(int voltagePercent) { this.voltagePercent = voltagePercent; }
}
