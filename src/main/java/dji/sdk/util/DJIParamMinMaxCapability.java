package dji.sdk.util;

/** A supported setting together with the range of values it accepts. */
public class DJIParamMinMaxCapability extends DJIParamCapability {
    private final Number min;
    private final Number max;

    /**
     * Min and max are kept as given, null included, even when the setting is unsupported or min
     * exceeds max.
     */
    public DJIParamMinMaxCapability(boolean supported, Number min, Number max) {
        super(supported);
        this.min = min;
        this.max = max;
    }

    public Number getMin() {
        return this.min;
    }

    public Number getMax() {
        return this.max;
    }
}
