// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** Reads "camera.DigitalFilter" (stored by DataCameraSetByKey "DigitalFilter"). */
public class DataCameraGetDigitalFilter extends DataBaseCameraGetting {
}
