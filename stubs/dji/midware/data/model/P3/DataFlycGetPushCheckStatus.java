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
    public void setIMUAdvanceCaliStatus(boolean imuAdvanceCali) { this.imuAdvanceCali = imuAdvanceCali; }
    public boolean getIMUBasicCaliStatus() { return imuBasicCali; }
    public void setIMUBasicCaliStatus(boolean imuBasicCali) { this.imuBasicCali = imuBasicCali; }
    public boolean getVersionStatus() { return version; }
    public void setVersionStatus(boolean version) { this.version = version; }
    public boolean getIMUHorizontalCaliStatus() { return imuHorizontalCali; }
    public void setIMUHorizontalCaliStatus(boolean imuHorizontalCali) { this.imuHorizontalCali = imuHorizontalCali; }
    public boolean getIMUDirectionStatus() { return imuDirection; }
    public void setIMUDirectionStatus(boolean imuDirection) { this.imuDirection = imuDirection; }
    public boolean getIMUInitStatus() { return imuInit; }
    public void setIMUInitStatus(boolean imuInit) { this.imuInit = imuInit; }
    public boolean getPressInitStatus() { return pressInit; }
    public void setPressInitStatus(boolean pressInit) { this.pressInit = pressInit; }
    public boolean getAccDataStatus() { return accData; }
    public void setAccDataStatus(boolean accData) { this.accData = accData; }
    public boolean getGyroscopeStatus() { return gyroscope; }
    public void setGyroscopeStatus(boolean gyroscope) { this.gyroscope = gyroscope; }
    public boolean getPressDataStatus() { return pressData; }
    public void setPressDataStatus(boolean pressData) { this.pressData = pressData; }
    public boolean getAircraftAttiStatus() { return aircraftAtti; }
    public void setAircraftAttiStatus(boolean aircraftAtti) { this.aircraftAtti = aircraftAtti; }
    public boolean getIMUDataStatus() { return imuData; }
    public void setIMUDataStatus(boolean imuData) { this.imuData = imuData; }
    public boolean getDataLoggerStatus() { return dataLogger; }
    public void setDataLoggerStatus(boolean dataLogger) { this.dataLogger = dataLogger; }
    public boolean getLastIMUAdvanceCaliStatus() { return lastImuAdvanceCali; }
    public void setLastIMUAdvanceCaliStatus(boolean lastImuAdvanceCali) { this.lastImuAdvanceCali = lastImuAdvanceCali; }
    public boolean getLastIMUBasicCaliStatus() { return lastImuBasicCali; }
    public void setLastIMUBasicCaliStatus(boolean lastImuBasicCali) { this.lastImuBasicCali = lastImuBasicCali; }
}
