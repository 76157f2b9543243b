package dji.sdk.base;

/** Errors of the air links; the common ones and the result-code mapping are in DJIError. */
public class DJIAirLinkError extends DJIError {
    /**
     * Protected, so only subclasses and this package make new air link errors.
     */
    protected DJIAirLinkError(String description) {
        super(description);
    }
}
