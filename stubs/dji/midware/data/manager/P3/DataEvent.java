// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

/** Posted on the SDK bus when the link to the aircraft comes up or is lost. */
public enum DataEvent {
    ConnectOK,
    ConnectLose
}
