// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * The vision system's front obstacle push: sensor state, system warning (0 invalid, 1 safe,
 * 2 dangerous) and per sector the obstacle distance in meters and warning level. A test sets it and
 * posts it, as the aircraft would.
 */
public class DataEyeGetPushFrontAvoidance {
    private static final DataEyeGetPushFrontAvoidance instance = new DataEyeGetPushFrontAvoidance();
    private boolean sensorWorking;
    private int systemWarning;
    private float[] sectorDistances = new float[0];
    private int[] sectorWarningLevels = new int[0];

    public static DataEyeGetPushFrontAvoidance getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean isSensorWorking() { return sensorWorking; }
    public void setSensorWorking(boolean sensorWorking) { this.sensorWorking = sensorWorking; }
    public int getSystemWarning() { return systemWarning; }
    public void setSystemWarning(int systemWarning) { this.systemWarning = systemWarning; }
    public float[] getSectorDistances() { return sectorDistances; }
    public int[] getSectorWarningLevels() { return sectorWarningLevels; }

    public void setSectors(float[] sectorDistances, int[] sectorWarningLevels) {
        this.sectorDistances = sectorDistances;
        this.sectorWarningLevels = sectorWarningLevels;
    }
}
