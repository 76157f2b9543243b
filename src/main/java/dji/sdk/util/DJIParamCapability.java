package dji.sdk.util;

/** Whether a component supports a setting. */
public class DJIParamCapability {
    private final boolean supported;

    public DJIParamCapability(boolean supported) {
        this.supported = supported;
    }

    /**
     * Fixed at construction; it never changes afterward.
     */
    public boolean isSuppported() {
        return this.supported;
    }
}
