// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * Battery state pushed by the central board. A test sets the values and posts it, as the aircraft
 * would. Capacities in mAh, voltages in mV, current in mA, temperature in tenths of a kelvin.
 */
public class DataCenterGetPushBatteryCommon {
    private static final DataCenterGetPushBatteryCommon instance = new DataCenterGetPushBatteryCommon();
    private int fullCapacity;
    private int currentCapacity;
    private int currentPV;
    private int current;
    private int life;
    private int relativeCapacity;
    private int temperature;
    private int loopNum;
    private int errorType;
    private int[] partVoltages = new int[0];

    public static DataCenterGetPushBatteryCommon getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public int getFullCapacity() { return fullCapacity; }
    public void setFullCapacity(int fullCapacity) { this.fullCapacity = fullCapacity; }
    public int getCurrentCapacity() { return currentCapacity; }
    public void setCurrentCapacity(int currentCapacity) { this.currentCapacity = currentCapacity; }
    public int getCurrentPV() { return currentPV; }
    public void setCurrentPV(int currentPV) { this.currentPV = currentPV; }
    public int getCurrent() { return current; }
    public void setCurrent(int current) { this.current = current; }
    public int getLife() { return life; }
    public void setLife(int life) { this.life = life; }
    public int getRelativeCapacity() { return relativeCapacity; }
    public void setRelativeCapacity(int relativeCapacity) { this.relativeCapacity = relativeCapacity; }
    public int getTemperature() { return temperature; }
    public void setTemperature(int temperature) { this.temperature = temperature; }
    public int getLoopNum() { return loopNum; }
    public void setLoopNum(int loopNum) { this.loopNum = loopNum; }
    public int getErrorType() { return errorType; }
    public void setErrorType(int errorType) { this.errorType = errorType; }
    public int[] getPartVoltages() { return partVoltages; }
    public void setPartVoltages(int[] partVoltages) { this.partVoltages = partVoltages; }
}
