// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Landing gear (deform) push. A test sets it and posts it, as the aircraft would. */
public class DataFlycGetPushDeformStatus {
    private static final DataFlycGetPushDeformStatus instance = new DataFlycGetPushDeformStatus();
    private int deformMode;
    private int deformStatus;
    private boolean deformProtected;

    public static DataFlycGetPushDeformStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    /** 0 normal, 1 transport, 2 auto. */
    public int getDeformMode() { return deformMode; }
    public void setDeformMode(int deformMode) { this.deformMode = deformMode; }
    /** 0 deployed, 1 retracted, 2 deploying, 3 retracting, 4 stopped. */
    public int getDeformStatus() { return deformStatus; }
    public void setDeformStatus(int deformStatus) { this.deformStatus = deformStatus; }
    public boolean isDeformProtected() { return deformProtected; }
    public void setDeformProtected(boolean deformProtected) { this.deformProtected = deformProtected; }
}
