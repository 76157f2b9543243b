package dji.sdk.base;

import dji.midware.data.config.P3.Ccode;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.config.P3.DataErrorCode;

/**
 * An error reported to the app. The kinds (DJICameraError, DJIGimbalError...) add their own
 * constants; the common ones and the mapping from the aircraft's result codes live here, so
 * DJICameraError.getDJIError(code) and DJIError.getDJIError(code) give the same answer.
 */
public class DJIError {
    public static final DJIError COMMON_UNKNOWN = new DJIError("Unknown error");
    public static final DJIError COMMON_PARAM_ILLEGAL = new DJIError("The input parameters are out of range");
    public static final DJIError COMMON_TIMEOUT = new DJIError("Execution of this process has timed out");
    public static final DJIError COMMON_UNSUPPORTED = new DJIError("Not supported");
    public static final DJIError COMMON_DISCONNECTED = new DJIError("Disconnected");

    private final String description;

    /**
     * Protected, so each kind adds its own constants. Equality is not overridden, so errors
     * compare by identity.
     */
    protected DJIError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        return this.description;
    }

    /**
     * No error for OK; the common error that means the same for a timeout, no link, a bad
     * parameter or an unsupported command; otherwise an error naming the code.
     */
    private static DJIError fromCode(String name) {
        // Matches on the enum constant's name, so Ccode, DataError and DataErrorCode share one
        // table. A name not listed falls to the default.
        switch (name) {
            case "OK":
                // Null means success to every callback that takes a DJIError.
                return null;
            case "TIMEOUT":
                return COMMON_TIMEOUT;
            case "NOCONNECT":
                return COMMON_DISCONNECTED;
            case "INVALID_PARAM":
                return COMMON_PARAM_ILLEGAL;
            case "NOT_SUPPORT":
                return COMMON_UNSUPPORTED;
            default:
                // A new object on each call, so two such errors are never == even for the same
                // code; compare descriptions instead.
                return new DJIError("Command failed: " + name);
        }
    }

    public static DJIError getDJIError(Ccode ccode) {
        return fromCode(ccode.name());
    }

    public static DJIError getDJIError(DataError error) {
        return fromCode(error.name());
    }

    public static DJIError getDJIError(DataErrorCode code) {
        return fromCode(code.name());
    }
}
