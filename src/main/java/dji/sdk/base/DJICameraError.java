/*
 * Camera-specific errors, each a single shared constant; DJIError defines no equals, so a received
 * error can be matched against them by identity. The common errors and the result-code mapping
 * come from DJIError.
 */
package dji.sdk.base;

/** Errors of the camera; the common ones and the result-code mapping are in DJIError. */
public class DJICameraError extends DJIError {
    public static final DJICameraError CAMERA_INVALID_PARAM = new DJICameraError("Camera parameter is invalid");
    public static final DJICameraError CAMERA_PARAMETERS_GET_FAILED = new DJICameraError("Getting the camera parameters failed");
    public static final DJICameraError CAMERA_UNSUPPORTED_CMD_STATE = new DJICameraError("The camera cannot execute this command in its current state");
    public static final DJICameraError COMMAND_NOT_SUPPORTED_BY_FIRMWARE = new DJICameraError("The command is not supported by the camera firmware");

    /**
     * Protected, so only this package and subclasses can create new camera errors.
     */
    protected DJICameraError(String description) {
        super(description);
    }
}
