package dji.sdk.base;

/** Errors of the gimbal; the common ones and the result-code mapping are in DJIError. */
public class DJIGimbalError extends DJIError {
    public static final DJIGimbalError GIMBAL_RESULT_FAILED = new DJIGimbalError("Gimbal command failed");

    /**
     * Protected, so only subclasses and this package make new gimbal errors.
     */
    protected DJIGimbalError(String description) {
        super(description);
    }
}
