// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** The gimbal's self-check flags (true = error) as it pushes them. A test sets them, then post(). */
public class DataGimbalGetPushCheckStatus {
    private static final DataGimbalGetPushCheckStatus instance = new DataGimbalGetPushCheckStatus();
    private boolean gyroscope;
    private boolean pitch;
    private boolean roll;
    private boolean yaw;
    private boolean dataReceive;

    public static DataGimbalGetPushCheckStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean getGyroscopeStatus() { return gyroscope; }
    public void setGyroscopeStatus(boolean error) { this.gyroscope = error; }
    public boolean getPitchStatus() { return pitch; }
    public void setPitchStatus(boolean error) { this.pitch = error; }
    public boolean getRollStatus() { return roll; }
    public void setRollStatus(boolean error) { this.roll = error; }
    public boolean getYawStatus() { return yaw; }
    public void setYawStatus(boolean error) { this.yaw = error; }
    public boolean getDataReceiveStatus() { return dataReceive; }
    public void setDataReceiveStatus(boolean error) { this.dataReceive = error; }
}
