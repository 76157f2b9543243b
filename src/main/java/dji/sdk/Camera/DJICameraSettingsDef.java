package dji.sdk.Camera;

/**
 * The camera settings' value types.
 */
public class DJICameraSettingsDef {

    public enum CameraShootPhotoMode {
        Single,
        HDR,
        Burst,
        AEBCapture,
        Interval,
        TimeLapse,
        RAWBurst,
        Unknown
    }
}
