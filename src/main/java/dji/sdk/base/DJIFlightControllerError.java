/*
 * Flight controller and RTK errors as shared constants, matched by identity because DJIError
 * defines no equals. getDJIError never returns one of these, since it maps result codes only to
 * the common errors or to new plain DJIError instances.
 */
package dji.sdk.base;

/** Errors of the flight controller and RTK; the common ones and the result-code mapping are in DJIError. */
public class DJIFlightControllerError extends DJIError {
    public static final DJIFlightControllerError FLIGHT_CONTROLLER_UNSUPPORT = new DJIFlightControllerError("Not supported by this flight controller");
    public static final DJIFlightControllerError MISSION_RESULT_FAILED = new DJIFlightControllerError("Failed");
    public static final DJIFlightControllerError RTK_START_ERROR = new DJIFlightControllerError("RTK cannot start");
    public static final DJIFlightControllerError RTK_CONNECTION_BROKEN = new DJIFlightControllerError("Connection between the base station and the mobile station is broken");
    public static final DJIFlightControllerError RTK_BS_ANTENNA_ERROR = new DJIFlightControllerError("Base station antenna error");
    public static final DJIFlightControllerError RTK_BS_COORDINATE_RESETED = new DJIFlightControllerError("Base station coordinate was reset");

    /**
     * Protected, so only this package and subclasses can create new errors of this kind.
     */
    protected DJIFlightControllerError(String description) {
        super(description);
    }
}
