// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * TapFly state pushed by the vision system: the target point's mode (HIDE: no target, TapFly not
 * possible or ended) and the flight direction. A test sets the values and posts it.
 */
public class DataEyeGetPushPointState {
    private static final DataEyeGetPushPointState instance = new DataEyeGetPushPointState();
    private PointMode tragetMode = PointMode.HIDE;
    private float axisX;
    private float axisY;
    private float axisZ;

    public static DataEyeGetPushPointState getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public PointMode getTragetMode() { return tragetMode; }
    public void setTragetMode(PointMode tragetMode) { this.tragetMode = tragetMode; }
    public float getAxisX() { return axisX; }
    public float getAxisY() { return axisY; }
    public float getAxisZ() { return axisZ; }
    public void setAxis(float axisX, float axisY, float axisZ) { this.axisX = axisX; this.axisY = axisY; this.axisZ = axisZ; }

    public enum PointMode {
        HIDE(0), CANT_FLY(1), FLYING(2);
        private final int value;
        PointMode(int value) { this.value = value; }
        public int value() { return value; }
    }
}
