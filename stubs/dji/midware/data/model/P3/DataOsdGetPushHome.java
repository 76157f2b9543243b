// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** The aircraft's home point push (degrees). A test sets it and posts it, as the aircraft would. */
public class DataOsdGetPushHome {
    private static final DataOsdGetPushHome instance = new DataOsdGetPushHome();
    private double latitude;
    private double longitude;
    private boolean homeRecord;

    public static DataOsdGetPushHome getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public boolean isHomeRecord() { return homeRecord; }
    public void setHomeRecord(boolean homeRecord) { this.homeRecord = homeRecord; }
}
