// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

import dji.midware.data.model.base.SimulatedCommand;

/**
 * Dynamic data of a smart battery (or, with index 0, of all batteries together), pushed or asked
 * for. A test sets the values (and posts it, as the aircraft would); a request answers with them.
 */
public class DataSmartBatteryGetPushDynamicData extends SimulatedCommand {
    private static final DataSmartBatteryGetPushDynamicData instance = new DataSmartBatteryGetPushDynamicData();
    private int index;
    private boolean requestPush;
    private long status;
    private int fullCapacity;
    private int remainCapacity;
    private int voltage;
    private int current;
    private int relativeCapacityPercentage;
    private int temperature;

    public static DataSmartBatteryGetPushDynamicData getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public DataSmartBatteryGetPushDynamicData setIndex(int index) { this.index = index; return this; }
    public DataSmartBatteryGetPushDynamicData setRequestPush(boolean requestPush) { this.requestPush = requestPush; return this; }
    public long getStatus() { return status; }
    public void setStatus(long status) { this.status = status; }
    public int getFullCapacity() { return fullCapacity; }
    public void setFullCapacity(int fullCapacity) { this.fullCapacity = fullCapacity; }
    public int getRemainCapacity() { return remainCapacity; }
    public void setRemainCapacity(int remainCapacity) { this.remainCapacity = remainCapacity; }
    public int getVoltage() { return voltage; }
    public void setVoltage(int voltage) { this.voltage = voltage; }
    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public int getRelativeCapacityPercentage() { return relativeCapacityPercentage; }
    public void setRelativeCapacityPercentage(int percent) { this.relativeCapacityPercentage = percent; }
    public int getTemperature() { return temperature; }
    public void setTemperature(int temperature) { this.temperature = temperature; }
}
