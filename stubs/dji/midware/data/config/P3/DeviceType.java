// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.config.P3;

/** The aircraft parts a command can be addressed to. */
public enum DeviceType {
    CAMERA,
    FLYC,
    GIMBAL,
    BATTERY,
    RC,
    CENTER,
    Grape2
}
