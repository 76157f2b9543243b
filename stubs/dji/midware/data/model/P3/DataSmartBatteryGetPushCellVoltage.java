// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

import dji.midware.data.model.base.SimulatedCommand;

/**
 * Cell voltages (mV) of a smart battery, pushed or asked for. A test sets them (and posts it, as
 * the aircraft would); a request answers with them.
 */
public class DataSmartBatteryGetPushCellVoltage extends SimulatedCommand {
    private static final DataSmartBatteryGetPushCellVoltage instance = new DataSmartBatteryGetPushCellVoltage();
    private int index;
    private boolean requestPush;
    private int[] voltages = new int[0];

    public static DataSmartBatteryGetPushCellVoltage getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public DataSmartBatteryGetPushCellVoltage setIndex(int index) { this.index = index; return this; }
    public DataSmartBatteryGetPushCellVoltage setRequestPush(boolean requestPush) { this.requestPush = requestPush; return this; }
    public int[] getVoltages() { return voltages; }
    public void setVoltages(int[] voltages) { this.voltages = voltages; }
}
