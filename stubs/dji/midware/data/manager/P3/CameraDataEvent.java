// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

/** Posted on the SDK bus when the camera link comes up or is lost. */
public enum CameraDataEvent {
    ConnectOK,
    ConnectLose
}
