// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** The photo parameters; only the photo kinds are named by the SDK. */
public class DataCameraPhotoParams {

    public enum PhotoType {
        SINGLE,
        HDR,
        BURST,
        AEB,
        TIME,
        APP_FULLVIEW
    }
}
