// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** Seconds a new photo is shown after shooting: "camera.QuickPlayBack". */
public class DataCameraGetQuickPlayBack extends DataBaseCameraGetting {
    private static final DataCameraGetQuickPlayBack instance = new DataCameraGetQuickPlayBack();

    public static DataCameraGetQuickPlayBack getInstance() {
        return instance;
    }

    public byte getTime() {
        return (byte) getValue();
    }
}
