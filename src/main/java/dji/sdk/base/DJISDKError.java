package dji.sdk.base;

/** Errors of the SDK registration. */
public class DJISDKError extends DJIError {
    public static final DJISDKError REGISTRATION_SUCCESS = new DJISDKError("Registration succeeded");

    protected DJISDKError(String description) {
        super(description);
    }

    /** The registration server's refusal, with its reason. */
    public static DJISDKError registrationFailed(String reason) {
        // A new error on each call, so failures are told apart by description, not by ==.
        return new DJISDKError("Registration failed: " + reason);
    }
}
