// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** The remote controller's self-check flags as it pushes them. A test sets them, then post(). */
public class DataRcGetPushCheckStatus {
    private static final DataRcGetPushCheckStatus instance = new DataRcGetPushCheckStatus();
    private boolean fpgaInitError;
    private boolean module58InitError;
    private boolean f330ModuleInitError;
    private boolean gpsInitError;
    private boolean encryptionError;
    private boolean needCalibration;
    private boolean batteryTooLow;
    private boolean idleTooLong;
    private boolean reseted;
    private boolean overHeat;

    public static DataRcGetPushCheckStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean getIsFpgaInitError() { return fpgaInitError; }
    public void setIsFpgaInitError(boolean error) { this.fpgaInitError = error; }
    public boolean getIs5_8ModuleInitError() { return module58InitError; }
    public void setIs5_8ModuleInitError(boolean error) { this.module58InitError = error; }
    public boolean getIsF330ModuleInitError() { return f330ModuleInitError; }
    public void setIsF330ModuleInitError(boolean error) { this.f330ModuleInitError = error; }
    public boolean getIsGpsInitError() { return gpsInitError; }
    public void setIsGpsInitError(boolean error) { this.gpsInitError = error; }
    public boolean getIsEncryptionError() { return encryptionError; }
    public void setIsEncryptionError(boolean error) { this.encryptionError = error; }
    public boolean getNeedCalibration() { return needCalibration; }
    public void setNeedCalibration(boolean need) { this.needCalibration = need; }
    public boolean getIsRcBatteryTooLow() { return batteryTooLow; }
    public void setIsRcBatteryTooLow(boolean low) { this.batteryTooLow = low; }
    public boolean getIsIdleTooLong() { return idleTooLong; }
    public void setIsIdleTooLong(boolean idle) { this.idleTooLong = idle; }
    public boolean getIsReseted() { return reseted; }
    public void setIsReseted(boolean reseted) { this.reseted = reseted; }
    public boolean getIsRcOverHeat() { return overHeat; }
    public void setIsRcOverHeat(boolean overHeat) { this.overHeat = overHeat; }
}
