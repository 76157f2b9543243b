// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.config.P3;

/** Result code of a command sent to the simulated aircraft (same constants as the other code enums). */
public enum DataErrorCode {
    OK,
    TIMEOUT,
    NOCONNECT,
    BUSY,
    INVALID_PARAM,
    NOT_SUPPORT,
    UNDEFINED
}
