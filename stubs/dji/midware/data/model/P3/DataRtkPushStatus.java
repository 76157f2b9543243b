// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * The RTK status push. Each receiver value holds channel availability in bit 0 and the satellite
 * count above it. A test sets the values and posts it, as the aircraft would.
 */
public class DataRtkPushStatus {
    private static final DataRtkPushStatus instance = new DataRtkPushStatus();
    private int errorCode;
    private int positioningSolution;
    private int mainGpsInfo;
    private int auxGpsInfo;
    private int bsGpsInfo;
    private int mainBeiDouInfo;
    private int auxBeiDouInfo;
    private int bsBeiDouInfo;
    private int mainGlonassInfo;
    private int auxGlonassInfo;
    private int bsGlonassInfo;
    private double airSideLatitude;
    private double airSideLongitude;
    private float airSideAltitude;
    private double groundBsLatitude;
    private double groundBsLongitude;
    private float groundBsAltitude;
    private float direction;
    private boolean directionValid;
    private boolean rtkEnabled;

    public static DataRtkPushStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getPositioningSolution() { return positioningSolution; }
    public void setPositioningSolution(int positioningSolution) { this.positioningSolution = positioningSolution; }
    public int getMainGpsInfo() { return mainGpsInfo; }
    public void setMainGpsInfo(int mainGpsInfo) { this.mainGpsInfo = mainGpsInfo; }
    public int getAuxGpsInfo() { return auxGpsInfo; }
    public void setAuxGpsInfo(int auxGpsInfo) { this.auxGpsInfo = auxGpsInfo; }
    public int getBsGpsInfo() { return bsGpsInfo; }
    public void setBsGpsInfo(int bsGpsInfo) { this.bsGpsInfo = bsGpsInfo; }
    public int getMainBeiDouInfo() { return mainBeiDouInfo; }
    public void setMainBeiDouInfo(int mainBeiDouInfo) { this.mainBeiDouInfo = mainBeiDouInfo; }
    public int getAuxBeiDouInfo() { return auxBeiDouInfo; }
    public void setAuxBeiDouInfo(int auxBeiDouInfo) { this.auxBeiDouInfo = auxBeiDouInfo; }
    public int getBsBeiDouInfo() { return bsBeiDouInfo; }
    public void setBsBeiDouInfo(int bsBeiDouInfo) { this.bsBeiDouInfo = bsBeiDouInfo; }
    public int getMainGlonassInfo() { return mainGlonassInfo; }
    public void setMainGlonassInfo(int mainGlonassInfo) { this.mainGlonassInfo = mainGlonassInfo; }
    public int getAuxGlonassInfo() { return auxGlonassInfo; }
    public void setAuxGlonassInfo(int auxGlonassInfo) { this.auxGlonassInfo = auxGlonassInfo; }
    public int getBsGlonassInfo() { return bsGlonassInfo; }
    public void setBsGlonassInfo(int bsGlonassInfo) { this.bsGlonassInfo = bsGlonassInfo; }
    public double getAirSideLatitude() { return airSideLatitude; }
    public double getAirSideLongitude() { return airSideLongitude; }
    public float getAirSideAltitude() { return airSideAltitude; }

    public void setAirSide(double latitude, double longitude, float altitude) {
        this.airSideLatitude = latitude;
        this.airSideLongitude = longitude;
        this.airSideAltitude = altitude;
    }

    public double getGroundBsLatitude() { return groundBsLatitude; }
    public double getGroundBsLongitude() { return groundBsLongitude; }
    public float getGroundBsAltitude() { return groundBsAltitude; }

    public void setGroundBs(double latitude, double longitude, float altitude) {
        this.groundBsLatitude = latitude;
        this.groundBsLongitude = longitude;
        this.groundBsAltitude = altitude;
    }

    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public boolean isDirectionValid() { return directionValid; }
    public void setDirectionValid(boolean directionValid) { this.directionValid = directionValid; }
    public boolean isRtkEnabled() { return rtkEnabled; }
    public void setRtkEnabled(boolean rtkEnabled) { this.rtkEnabled = rtkEnabled; }
}
