// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Flight controller self-check push. A test sets the flags (true = fault) and posts it, as the aircraft would. */
public class DataFlycGetPushCheckStatus {
    private static final DataFlycGetPushCheckStatus instance = new DataFlycGetPushCheckStatus();
    private boolean imuAdvanceCali;
    private boolean imuBasicCali;
    private boolean version;
    private boolean imuHorizontalCali;
    private boolean imuDirection;
    private boolean imuInit;
    private boolean pressInit;
    private boolean accData;
    private boolean gyroscope;
    private boolean pressData;
    private boolean aircraftAtti;
    private boolean imuData;
    private boolean dataLogger;
    private boolean lastImuAdvanceCali;
    private boolean lastImuBasicCali;

    public static DataFlycGetPushCheckStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean getIMUAdvanceCaliStatus() { return imuAdvanceCali; }
    public boolean getIMUBasicCaliStatus() { return imuBasicCali; }
    public boolean getVersionStatus() { return version; }
    public boolean getIMUHorizontalCaliStatus() { return imuHorizontalCali; }
    public boolean getIMUDirectionStatus() { return imuDirection; }
    public boolean getIMUInitStatus() { return imuInit; }
    public void setIMUInitStatus(boolean imuInit) { this.imuInit = imuInit; }
    public boolean getPressInitStatus() { return pressInit; }
    public boolean getAccDataStatus() { return accData; }
    public boolean getGyroscopeStatus() { return gyroscope; }
    public boolean getPressDataStatus() { return pressData; }
    public boolean getAircraftAttiStatus() { return aircraftAtti; }
    public boolean getIMUDataStatus() { return imuData; }
    public boolean getDataLoggerStatus() { return dataLogger; }
    public boolean getLastIMUAdvanceCaliStatus() { return lastImuAdvanceCali; }
    public boolean getLastIMUBasicCaliStatus() { return lastImuBasicCali; }
}
