package dji.sdk.HandheldController;

import dji.sdk.base.DJIBaseComponent;

/**
 * The handle of a handheld product (Osmo): its serial number and its power mode.
 */
public abstract class DJIHandheldController extends DJIBaseComponent {

    public enum DJIHandheldPowerMode {
        Awake,
        Sleeping,
        PowerOff,
        Unknown
    }

    /**
     * Answered through the callback once the handle replies; nothing is returned.
     */
    public abstract void setHandheldPowerMode(DJIHandheldPowerMode mode, DJIBaseComponent.DJICompletionCallback callback);
}
