// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/**
 * The aircraft's main telemetry push (OSD). A test sets the values and posts it, as the aircraft
 * would. Units as the aircraft sends them: height and speeds in decimeters (per second), angles in
 * tenths of a degree, latitude and longitude in degrees.
 */
public class DataOsdGetPushCommon {
    private static final DataOsdGetPushCommon instance = new DataOsdGetPushCommon();

    public enum FLYC_STATE {
        Manual(0), Atti(1), Atti_CL(2), Atti_Hover(3), Hover(4), GPS_Blake(5), GPS_Atti(6), GPS_CL(7), GPS_HomeLock(8),
        GPS_HotPoint(9), AssitedTakeoff(10), AutoTakeoff(11), AutoLanding(12), AttiLangding(13), NaviGo(14), GoHome(15),
        ClickGo(16), Joystick(17), ATTI_LIMITED(23), GPS_ATTI_LIMITED(24), FollowMe(25), OTHER(100);

        private final int data;

        FLYC_STATE(int data) { this.data = data; }
        public int value() { return data; }
    }

    public enum BatteryType {
        Smart, NonSmart
    }

    public enum IMU_INITFAIL_REASON {
        None, MonitorError, ColletingData, GyroDead, AcceDead, CompassDead, BarometerDead, BarometerNegative, BarometerNoiseTooLarge,
        CompassModTooLarge, CompassNoiseTooLarge, GyroBiasTooLarge, AcceBiasTooLarge, WaitingMcStationary,
        AcceMoveTooLarge, McHeaderMoved, McVirbrated, OTHER;

        public int value() { return ordinal(); }

        public static IMU_INITFAIL_REASON find(int value) {
            return value >= 0 && value < values().length ? values()[value] : OTHER;
        }
    }

    public enum MotorStartFailedCause {
        None, EscError, ImuInitError, SystemUpgrade, SimulatorStarted, ImuingError, AttiAngleOver,
        GyroscopeError, AcceletorError, CompassFailed, BarometerError, BarometerNegative, CompassBig,
        GyroscopeBiasBig, AcceletorBiasBig, CompassNoiseBig, BarometerNoiseBig, InvalidSn, FLASH_OPERATING,
        GPS_DISCONNECT, SDCardException, IMUNoconnection, RCCalibration, RCCalibrationException,
        RCCalibrationUnfinished, RCCalibrationException2, RCCalibrationException3, AircraftTypeMismatch,
        FoundUnfinishedModule, CYRO_ABNORMAL, BARO_ABNORMAL, COMPASS_ABNORMAL, GPS_ABNORMAL, NS_ABNORMAL,
        TOPOLOGY_ABNORMAL, RC_NEED_CALI, INVALID_FLOAT, M600_BAT_TOO_LITTLE, M600_BAT_AUTH_ERR,
        M600_BAT_COMM_ERR, M600_BAT_DIF_VOLT_LARGE_1, M600_BAT_DIF_VOLT_LARGE_2, INVALID_VERSION,
        GimbalGyroError, GimbalPitchNoData, GimbalRollNoData, GimbalYawNoData, GimbalFirmIsUpdata,
        GimbalDisorder, GimbalPitchShock, GimbalRollShock, GimbalYawShock, IMUcCalibrationFinished,
        BatteryCellError, CompassError, AssistantProtected, DeviceLocked, DistanceLimit, IMUNeedCalibration,
        IMUSNError, IMUWarning, CompassCalibrating, AttiError, NoviceProtected, BatteryCommuniteError,
        SeriouLowVoltage, SeriouLowPower, LowVoltage, TempureVolLow, SmartLowToLand, BatteryNotReady,
        SimulatorMode, PackMode, AttitudeAbNormal, UnActive, FlyForbiddenError, BiasError, OTHER;

        public int value() { return ordinal(); }

        public static MotorStartFailedCause find(int value) {
            return value >= 0 && value < values().length ? values()[value] : OTHER;
        }
    }

    private FLYC_STATE flycState = FLYC_STATE.OTHER;
    private double latitude;
    private double longitude;
    private int height;
    private int xSpeed;
    private int ySpeed;
    private int zSpeed;
    private int yaw;
    private int gpsNum;
    private int groundOrSky;
    private int voltageWarning;
    private int battery;
    private BatteryType batteryType = BatteryType.Smart;
    private int flycVersion;
    private boolean pushLosed = true;
    private int recDataLen;
    private boolean imuInitError;
    private IMU_INITFAIL_REASON imuInitFailReason = IMU_INITFAIL_REASON.None;
    private MotorStartFailedCause motorFailedCause = MotorStartFailedCause.None;
    private int compassCeleStatus;

    public static DataOsdGetPushCommon getInstance() { return instance; }

    /** Posts this push on the SDK bus; the push counts as received from then on. */
    public void post() {
        pushLosed = false;
        EventBus.getDefault().post(this);
    }

    public FLYC_STATE getFlycState() { return flycState; }
    public void setFlycState(FLYC_STATE flycState) { this.flycState = flycState; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getXSpeed() { return xSpeed; }
    public void setXSpeed(int xSpeed) { this.xSpeed = xSpeed; }
    public int getYSpeed() { return ySpeed; }
    public void setYSpeed(int ySpeed) { this.ySpeed = ySpeed; }
    public int getZSpeed() { return zSpeed; }
    public void setZSpeed(int zSpeed) { this.zSpeed = zSpeed; }
    public int getYaw() { return yaw; }
    public void setYaw(int yaw) { this.yaw = yaw; }
    public int getGpsNum() { return gpsNum; }
    public void setGpsNum(int gpsNum) { this.gpsNum = gpsNum; }
    /** 0 on the ground, 2 in the air. */
    public int groundOrSky() { return groundOrSky; }
    public void setGroundOrSky(int groundOrSky) { this.groundOrSky = groundOrSky; }
    /** 0 normal, 1 low (go home), 2 very low (land). */
    public int getVoltageWarning() { return voltageWarning; }
    public void setVoltageWarning(int voltageWarning) { this.voltageWarning = voltageWarning; }
    public int getBattery() { return battery; }
    public void setBattery(int battery) { this.battery = battery; }
    public BatteryType getBatteryType() { return batteryType; }
    public void setBatteryType(BatteryType batteryType) { this.batteryType = batteryType; }
    public int getFlycVersion() { return flycVersion; }
    public void setFlycVersion(int flycVersion) { this.flycVersion = flycVersion; }
    /** True until the first post(), or after setPushLosed(true). */
    public boolean isPushLosed() { return pushLosed; }
    public int getRecDataLen() { return recDataLen; }
    public void setRecDataLen(int recDataLen) { this.recDataLen = recDataLen; }
    public boolean isImuInitError() { return imuInitError; }
    public void setImuInitError(boolean imuInitError) { this.imuInitError = imuInitError; }
    public IMU_INITFAIL_REASON getIMUinitFailReason() { return imuInitFailReason; }
    public void setIMUinitFailReason(IMU_INITFAIL_REASON imuInitFailReason) { this.imuInitFailReason = imuInitFailReason; }
    public MotorStartFailedCause getMotorFailedCause() { return motorFailedCause; }
    public void setMotorFailedCause(MotorStartFailedCause motorFailedCause) { this.motorFailedCause = motorFailedCause; }
    /** Compass calibration step: 0 none, 1 horizontal, 2 vertical, 3 succeeded, 4 failed. */
    public int getCompassCeleStatus() { return compassCeleStatus; }
    public void setCompassCeleStatus(int compassCeleStatus) { this.compassCeleStatus = compassCeleStatus; }
}
