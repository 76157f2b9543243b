// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** Whether auto exposure is locked: "camera.AELock" (stored by DataCameraSetByKey "AELock"). */
public class DataCameraGetAELock extends DataBaseCameraGetting {
    private static final DataCameraGetAELock instance = new DataCameraGetAELock();

    public static DataCameraGetAELock getInstance() {
        return instance;
    }

    public boolean isLock() {
        return getValue() != 0;
    }
}
