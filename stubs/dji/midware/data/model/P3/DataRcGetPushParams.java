// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * Remote controller parameters pushed by the aircraft: flight mode switch position and FPV
 * bandwidth (in tenths). A test sets the values and posts it.
 */
public class DataRcGetPushParams {
    private static final DataRcGetPushParams instance = new DataRcGetPushParams();
    private int mode;
    private int bandWidth;

    public static DataRcGetPushParams getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public int getMode() { return mode; }
    public void setMode(int mode) { this.mode = mode; }
    public int getBandWidth() { return bandWidth; }
    public void setBandWidth(int bandWidth) { this.bandWidth = bandWidth; }
}
