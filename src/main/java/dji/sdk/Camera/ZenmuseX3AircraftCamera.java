package dji.sdk.Camera;

/**
 * The Zenmuse X3 on an aircraft. The microphone is in the Osmo's handle, so this one records no
 * sound.
 */
public class ZenmuseX3AircraftCamera extends ZenmuseX3Camera {

    @Override
    public boolean isAudioRecordSupported() {
        // This is always false for this model, whatever the parent class reports.
        return false;
    }
}
