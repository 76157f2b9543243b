// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** The camera state query; only its firmware-upgrade error kinds are named by the SDK. */
public class DataCameraGetStateInfo {

    public enum FirmErrorType {
        NO,
        NOMATCH,
        UPGRADE_FAILED
    }
}
