package dji.sdk.base;

/** Errors of the battery; the common ones and the result-code mapping are in DJIError. */
public class DJIBatteryError extends DJIError {
    /**
     * Protected, so only subclasses and this package make new battery errors.
     */
    protected DJIBatteryError(String description) {
        super(description);
    }
}
