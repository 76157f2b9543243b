/*
 * Turns the flight controller's periodic status push into diagnostics for IMU initialisation
 * failures and motor-start (takeoff) failures. Each instance registers itself with the default
 * EventBus when it is built. The background event handler stores the latest two flags and their
 * reason codes, and notifies the listener only when one of the flags flips. getDiagnostics later
 * maps the stored codes to resource strings, and drops the IMU entry when a linked flight
 * controller diagnostics object already reports something. For a navigation-system motor failure
 * it blocks while it asks the flight controller for its error state, for up to ten attempts of
 * three seconds each.
 */
package dji.internal.diagnostics;

import dji.midware.data.model.P3.DataErrorStateRequest;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.util.ResourceUtil;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class MotorRedundancyCheck extends BaseDiagnostics {


    /**
     * Latest values from the status push, written by onEventBackgroundThread and read by
     * getDiagnostics.
     */
    private boolean imuInitError;
    private boolean motorStartFailed;
    /**
     * Flags from the previous push, used only to detect a flip. Both start false, so a first push
     * with no errors raises no notification.
     */
    private boolean prevImuInitError;
    private boolean prevMotorStartFailed;
    /**
     * Optional peer check. When it is set and reports at least one diagnosis, the IMU diagnosis
     * here is suppressed.
     */
    private FlightControllerDiagnostics flightControllerDiagnostics = null;

    /**
     * Raw enum values from the last push, kept as ints and turned back into enums with find() only
     * when diagnostics are built. -1 means no push has arrived yet.
     */
    private int imuInitFailReason = -1;
    private int motorFailedCause = -1;

    /**
     * Chains to the listener-only constructor, so registration on the EventBus happens here too,
     * before the peer check is stored.
     */
    public MotorRedundancyCheck(FlightControllerDiagnostics flightControllerDiagnostics, DiagnosisUpdateListener listener) {
        this(listener);
        this.flightControllerDiagnostics = flightControllerDiagnostics;
    }

    public MotorRedundancyCheck(DiagnosisUpdateListener listener) {
        super(listener);
        // Registration is what lets onEventBackgroundThread receive DataOsdGetPushCommon posts. No
        // unregister call appears in this class.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds one IMU diagnosis from an init-fail reason, or returns null. Every non-null result
     * carries the FlightControllerIMUInitFailed code, with a reason string and a solution string
     * looked up by key.
     */
    private DJIDiagnostics imuInitFailDiagnostics(DataOsdGetPushCommon.IMU_INITFAIL_REASON reason) {
        DJIDiagnostics djiDiagnostics = null;

        // Without resources no strings can be looked up, so a missing resource set or a null
        // reason both give null.
        if (Util.getResouce() != null && reason != null) {
            // These three reasons are not treated as failures here, so they return null before the
            // switch.
            if (reason == DataOsdGetPushCommon.IMU_INITFAIL_REASON.None ||
                        reason == DataOsdGetPushCommon.IMU_INITFAIL_REASON.MonitorError ||
                        reason == DataOsdGetPushCommon.IMU_INITFAIL_REASON.ColletingData) {
                return djiDiagnostics;
            }

            // Several sensor-specific reasons share one message pair. For example,
            // BarometerNegative and BarometerNoiseTooLarge both yield the same barometer text as
            // BarometerDead.
            switch (reason) {
                case GyroDead:
                    djiDiagnostics =(new
                            DJIDiagnostics(ErrorCode.FlightControllerIMUInitFailed.getCode(),
                                        Util.getString("dji_check_fc_gyroscope_reason"),
                                        Util.getString("dji_check_fc_gyroscope_data_error_solution"))); break;
                case AcceDead:
                    djiDiagnostics = (new
                            DJIDiagnostics(ErrorCode.FlightControllerIMUInitFailed.getCode(),
                                        Util.getString("dji_check_fc_accelerate_reason"),
                                        Util.getString("dji_check_fc_accelerate_solution"))); break;
                case CompassDead:
                    djiDiagnostics = (new
                            DJIDiagnostics(ErrorCode.FlightControllerIMUInitFailed.getCode(),
                                    Util.getString("dji_check_fc_compass_reason"),
                                       Util.getString("dji_check_fc_compass_solution"))); break;
                // All three barometer reasons map to one barometer reason/solution pair.
                case BarometerDead:
                case BarometerNegative:
                case BarometerNoiseTooLarge:
                    djiDiagnostics = (new
                            DJIDiagnostics(ErrorCode.FlightControllerIMUInitFailed.getCode(),
                                        Util.getString("dji_check_fc_barometer_reason"),
                                        Util.getString("dji_check_fc_barometer_solution"))); break;
                case CompassModTooLarge:
                case CompassNoiseTooLarge:
                    djiDiagnostics = (new DJIDiagnostics(ErrorCode.FlightControllerIMUInitFailed.getCode(),Util.getString("dji_check_fc_compass_error_reason"), Util.getString("dji_check_fc_compass_error_solution"))); break;
                case GyroBiasTooLarge:
                case AcceBiasTooLarge:
                    djiDiagnostics = (new DJIDiagnostics(
                            ErrorCode.FlightControllerIMUInitFailed.getCode(),
                            Util.getString("dji_check_fc_imu_cali_error_reason"),
                            Util.getString("dji_check_fc_imu_cali_error_solution")
                        )
                    ); break;
                // All four reasons that point to movement map to the "aircraft stationary"
                // message.
                case WaitingMcStationary:
                case AcceMoveTooLarge:
                case McHeaderMoved:
                case McVirbrated:
                    djiDiagnostics = (new
                            DJIDiagnostics(ErrorCode.FlightControllerIMUInitFailed.getCode(),
                                        Util.getString("dji_check_fc_aircraft_stationary_reason"),
                                        Util.getString("dji_check_fc_aircraft_stationary_solution"))); break;
                    // Any reason not listed above leaves djiDiagnostics null, so it produces no
                    // entry.
                    default: break;
            }
        }
        return djiDiagnostics;
    }

    /**
     * Maps a motor-start failure cause to a string resource id and wraps that text in a diagnosis
     * with the FlightControllerTakeoffFailed code and an empty solution. It returns null when
     * resources are missing or no positive id is found.
     */
    private DJIDiagnostics motorStartFailDiagnostics(DataOsdGetPushCommon.MotorStartFailedCause cause) {
        DJIDiagnostics djiDiagnostics = null;

        // The resource check comes before the switch, so no resource lookups happen without
        // resources.
        if (Util.getResouce() == null) {
            return djiDiagnostics;
        }

        // Starts at -1 so that a cause with no lookup (None) fails the resId > 0 test at the end.
        int resId = -1;
        // Each case looks up a string id by name in the SDK context. RCCalibrationException and
        // RC_NEED_CALI share the same calibration-exception string.
        switch (cause) {
            case EscError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_esc_error"); break;
            }
            case ImuInitError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_imu_initing"); break;
            }
            case SystemUpgrade: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_upgrading"); break;
            }
            case SimulatorStarted: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_simulator_run"); break;
            }
            case ImuingError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_imu_calibrating"); break;
            }
            case AttiAngleOver: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_large_tilt"); break;
            }
            case GyroscopeError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gyro_dead"); break;
            }
            case AcceletorError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_accelerometer_dead"); break;
            }
            case CompassFailed: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_compass_dead"); break;
            }
            case BarometerError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_barometer_dead"); break;
            }
            case BarometerNegative: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_barometer_negative");
                    break;
            }
            case CompassBig: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_compass_mod_too_large"); break;
            }
            case GyroscopeBiasBig: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gyro_bias_too_large"); break;
            }
            case AcceletorBiasBig: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_accelerometer_bias_too_large"); break;
            }
            case CompassNoiseBig: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_compass_noise_too_large"); break;
            }
            case BarometerNoiseBig: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_barometer_noise_too_large"); break;
            }
            case InvalidSn: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_fail_invalid_SN"); break;
            }
            case FLASH_OPERATING: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_flash_operation"); break;
            }
            case GPS_DISCONNECT: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_GPS_disconnect"); break;
            }
            case SDCardException: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_SD_card_exception"); break;
            }
            case IMUNoconnection: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_IMU_disconnect"); break;
            }
            case RCCalibration: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_RC_is_in_calibration"); break;
            }
            case RCCalibrationException: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_RC_calibration_exception"); break;
            }
            case RCCalibrationUnfinished: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_RC_calibration_unfinished"); break;
            }
            case RCCalibrationException2: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_RC_center_out_range"); break;
            }
            case RCCalibrationException3: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_RC_mapping_exception"); break;
            }
            case AircraftTypeMismatch: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_aircraft_type_mismatch"); break;
            }
            case FoundUnfinishedModule: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_some_module_not_configured"); break;
            }
            case CYRO_ABNORMAL: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gyro_acc_abnormal"); break;
            }
            case BARO_ABNORMAL: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_baro_abnormal"); break;
            }
            case COMPASS_ABNORMAL: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_compass_abnormal"); break;
            }
            case GPS_ABNORMAL: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gps_abnormal"); break;
            }
            case NS_ABNORMAL: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_navigation_system_exception"); break;
            }
            case TOPOLOGY_ABNORMAL: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_device_topology_exception"); break;
            }
            case RC_NEED_CALI: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_RC_calibration_exception"); break;
            }
            case INVALID_FLOAT: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_software_data_invalid"); break;
            }
            case M600_BAT_TOO_LITTLE: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_number_is_not_engouh"); break;
            }
            case M600_BAT_AUTH_ERR: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_authentication_exception"); break;
            }
            case M600_BAT_COMM_ERR: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_communication_exception"); break;
            }
            case M600_BAT_DIF_VOLT_LARGE_1: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_voltage_difference_large"); break;
            }
            case M600_BAT_DIF_VOLT_LARGE_2: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_voltage_difference_very_large"); break;
            }
            case INVALID_VERSION: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_version_mismatch"); break;
            }
            case GimbalGyroError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_gyro_abnormal"); break;
            }
            case GimbalPitchNoData: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_pitch_no_data"); break;
            }
            case GimbalRollNoData: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_roll_no_data"); break;
            }
            case GimbalYawNoData: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_yaw_no_data"); break;
            }
            case GimbalFirmIsUpdata: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_firm_is_updata"); break;
            }
            case GimbalDisorder: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_disorder"); break;
            }
            case GimbalPitchShock: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_pitch_shock"); break;
            }
            case GimbalRollShock: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_roll_shock"); break;
            }
            case GimbalYawShock: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_gimbal_yaw_shock"); break;
            }
            case IMUcCalibrationFinished: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_IMU_cali_success"); break;
            }
            case BatteryCellError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_cell_error"); break;
            }
            // None leaves resId at -1, so no diagnosis is made for it.
            case None: {
                break;
            }
            case CompassError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_compass_error"); break;
            }
            case AssistantProtected: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_assistant_protected"); break;
            }
            case DeviceLocked: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_device_locked"); break;
            }
            case DistanceLimit: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_distance_limit"); break;
            }
            case IMUNeedCalibration: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_imu_need_calibration"); break;
            }
            case IMUSNError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_imu_sn_error"); break;
            }
            case IMUWarning: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_imu_warming"); break;
            }
            case CompassCalibrating: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_compass_calibrating"); break;
            }
            case AttiError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_atti_error"); break;
            }
            case NoviceProtected: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_novice_protected"); break;
            }
            case BatteryCommuniteError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_communite_error"); break;
            }
            case SeriouLowVoltage: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_seriou_low_voltage"); break;
            }
            case SeriouLowPower: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_seriou_low_power"); break;
            }
            case LowVoltage: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_low_voltage"); break;
            }
            case TempureVolLow: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_tempure_vol_low"); break;
            }
            case SmartLowToLand: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_smart_low_to_land"); break;
            }
            case BatteryNotReady: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_battery_not_ready"); break;
            }
            case SimulatorMode: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_simulator_mode"); break;
            }
            case PackMode: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_pack_mode"); break;
            }
            case AttitudeAbNormal: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_attitude_limit"); break;
            }
            case UnActive: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_not_activated"); break;
            }
            case FlyForbiddenError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_in_fly_limit_zone"); break;
            }
            case BiasError: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_bias_limit"); break;
            }
            // Causes not named above still produce a diagnosis, using the generic unknown-error
            // string.
            default: {
                resId = ResourceUtil.getStringId(DJISDKManager.getInstance().getContext(), "dji_check_fc_takeoff_failed_unknown_error"); break;
            }
        }
        // navigation system errors ask the flight controller for the detailed cause
        if (cause == DataOsdGetPushCommon.MotorStartFailedCause.NS_ABNORMAL) {
            // This replaces the id looked up for NS_ABNORMAL in the switch. If every query attempt
            // fails, the result is -1 and the method returns null rather than the generic
            // navigation text. The call can block the current thread for up to about 30 seconds.
            resId = retrieveCallbackCause();
        }

        // An id of 0 or below counts as "not found" and gives no diagnosis.
        if (resId > 0) {
            String crossReason = ResourceUtil.getString(DJISDKManager.getInstance().getContext(), resId);
            djiDiagnostics = new DJIDiagnostics(ErrorCode.FlightControllerTakeoffFailed.getCode(), crossReason, "");
        }

        return djiDiagnostics;
    }

    /**
     * Converts an int into a state color through StateColor.ofValue. Only GREEN_FLASH, GREEN and
     * GRAY count as safe; every other color gives false.
     */
    private boolean isSafeState(int flyCloudState) {
        switch (DataErrorStateRequest.StateColor.ofValue(flyCloudState)){
            case GREEN_FLASH:
            case GREEN:
            case GRAY:
                return true;
            default:
                return false;
        }
    }

    /**
     * Used by RedundancyCheckCallback: true when the motor's state color is safe.
     */
    static boolean checkMotor(MotorRedundancyCheck check, int mode) {
        // Static entry point so that code holding the check instance can reach the private
        // isSafeState.
        return check.isSafeState(mode);
    }

    /**
     * Package-visible so that code outside this class, such as the callback, can write it. Only a
     * positive value ends the retry loop early and is used as a resource id.
     */
    int callbackResult = -1;
    /**
     * Replaced at the start of each query. A countdown on it ends the current three-second wait
     * early.
     */
    CountDownLatch latch;
    /**
     * Repeatedly sends an ASK_ERR_STATE request and waits for callbackResult to turn positive. It
     * returns that value, or -1 after ten attempts.
     */
    private int retrieveCallbackCause(){
        // Reset before the loop so that a value left over from an earlier query cannot end this
        // one at once.
        callbackResult = -1;
        // One latch with count 1 is shared by all attempts of this call.
        latch = new CountDownLatch(1);

        // ask up to 10 times, waiting at most 3 seconds for each answer
        int tryTimes = 0;
        do{
            // Each attempt starts a fresh request with a new callback bound to this instance,
            // through the object returned by getInstance.
            DataErrorStateRequest.getInstance().setCommand(DataErrorStateRequest.Command.ASK_ERR_STATE).start(new RedundancyCheckCallback(MotorRedundancyCheck.this));
            try{
                // The boolean result of await is ignored. The loop condition on callbackResult
                // alone decides whether to retry. Worked example: if the value stays at 0 through
                // all attempts, the loop runs ten times, about 30 seconds in the worst case, and
                // returns -1.
                latch.await(3, TimeUnit.SECONDS);
            }catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The counter is incremented after each wait, so the request is always sent at least
            // once, even when the value is already positive.
            tryTimes++;
        }while(callbackResult <= 0 && tryTimes < 10);

        // Zero and negative results both collapse to -1, which the caller treats as "no resource".
        return callbackResult > 0 ? callbackResult : -1;
    }

    /**
     * Builds the current list from the stored push values. This can block while the
     * navigation-system error is queried.
     */
    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        List<DJIDiagnostics> diagnosticsList = new ArrayList<DJIDiagnostics>();

        // Returns null here, not an empty list, when resources are unavailable. Callers must tell
        // these two results apart.
        if (Util.getResouce() == null) {
            return null;
        }

        // The IMU entry is added only when the flag is set and either no peer check is linked or
        // its list is empty, so the same fault is not reported twice.
        if (imuInitError && ( this.flightControllerDiagnostics == null || this.flightControllerDiagnostics.getDiagnostics().size() <= 0 )) {
            DJIDiagnostics imuDiag = imuInitFailDiagnostics(DataOsdGetPushCommon.IMU_INITFAIL_REASON.find(imuInitFailReason));
            // imuDiag is null for reasons that are no failure (e.g. still collecting data).
            if (imuDiag != null) {
                diagnosticsList.add(imuDiag);
            }
        }

        if (motorStartFailed) {
            // Uses the cause stored at the last push. With no push yet, the flag is still false,
            // so -1 is never looked up here.
            DJIDiagnostics motorDiag = motorStartFailDiagnostics(DataOsdGetPushCommon.MotorStartFailedCause.find(motorFailedCause));
            if (motorDiag != null) {
                diagnosticsList.add(motorDiag);
            }
        }

        return diagnosticsList;
    }

    /**
     * Called by EventBus on a background thread for each posted push, following the
     * onEventBackgroundThread naming convention.
     */
    public void onEventBackgroundThread(DataOsdGetPushCommon pushCommon) {
        imuInitError = pushCommon.isImuInitError();
        // Any cause other than None counts as a failure, including IMUcCalibrationFinished and
        // causes mapped to the unknown-error text.
        motorStartFailed = (pushCommon.getMotorFailedCause() != DataOsdGetPushCommon.MotorStartFailedCause.None);
        imuInitFailReason = pushCommon.getIMUinitFailReason().value();
        motorFailedCause = pushCommon.getMotorFailedCause().value();

        // Only a flip of either flag triggers a notification. For example, if imuInitError stays
        // true while the reason changes from GyroDead to AcceDead, no notification is sent, but
        // the next getDiagnostics call reports the new reason.
        if (!BaseDiagnostics.sameFlags(new boolean[] {
            imuInitError,
            motorStartFailed
        }, new boolean[] {
            prevImuInitError,
            prevMotorStartFailed
        })) {
            notifyListener();
        }

        // The previous flags are updated after the comparison, so the next push is compared with
        // this one.
        prevImuInitError = imuInitError;
        prevMotorStartFailed = motorStartFailed;
    }
}
