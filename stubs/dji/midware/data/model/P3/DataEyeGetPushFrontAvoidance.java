// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * The vision system's front obstacle push: sensor state and system warning (0 invalid, 1 safe,
 * 2 dangerous). A test sets it and posts it, as the aircraft would.
 */
public class DataEyeGetPushFrontAvoidance {
    private static final DataEyeGetPushFrontAvoidance instance = new DataEyeGetPushFrontAvoidance();
    private boolean sensorWorking;
    private int systemWarning;

    public static DataEyeGetPushFrontAvoidance getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean isSensorWorking() { return sensorWorking; }
    public void setSensorWorking(boolean sensorWorking) { this.sensorWorking = sensorWorking; }
    public int getSystemWarning() { return systemWarning; }
    public void setSystemWarning(int systemWarning) { this.systemWarning = systemWarning; }
}
