/*
 * Turns the flight controller's pushed self-check status into a list of localized diagnostics. The
 * constructor registers the instance with the default EventBus, which runs onEventBackgroundThread
 * on a background thread for each DataFlycGetPushCheckStatus push. That handler folds the raw
 * status bits into eleven flags and notifies the listener only when some flag differs from the
 * previous push. getDiagnostics reads the current flags on demand, so callers re-query it after
 * the listener fires.
 */
package dji.internal.diagnostics;

import dji.midware.data.model.P3.DataFlycGetPushCheckStatus;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FlightControllerDiagnostics extends BaseDiagnostics {
    /**
     * Current flags, each set by the latest push; getDiagnostics adds one entry for every flag
     * that is true.
     */
    private boolean accelerometerInitFailed;
    private boolean attitudeError;
    private boolean barometerError;
    private boolean barometerInitFailed;
    private boolean dataRecordError;
    private boolean gyroscopeError;
    private boolean imuCalibrationIncomplete;
    private boolean imuCalibrationNeeded;
    private boolean imuDataError;
    private boolean imuHorizontalError;
    private boolean imuInitFailed;
    /**
     * Copies of the flags from the previous push, used only to detect a change; all start false,
     * so the first push notifies only if some flag is true.
     */
    private boolean prevAccelerometerInitFailed;
    private boolean prevAttitudeError;
    private boolean prevBarometerError;
    private boolean prevBarometerInitFailed;
    private boolean prevDataRecordError;
    private boolean prevGyroscopeError;
    private boolean prevImuCalibrationIncomplete;
    private boolean prevImuCalibrationNeeded;
    private boolean prevImuDataError;
    private boolean prevImuHorizontalError;
    private boolean prevImuInitFailed;

    public FlightControllerDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        // Without this registration the flags never leave false, and getDiagnostics returns an
        // empty list whenever resources exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // When Util has no resources the method returns null instead of a list, so callers must
        // tell null (no resources) apart from an empty list (nothing flagged).
        if (Util.getResouce() == null) {
            return null;
        }
        List<DJIDiagnostics> diagnostics = new ArrayList();
        // Entries follow this fixed order, not push order; for example, a push with only the basic
        // IMU calibration bit set yields a single entry carrying the
        // FlightControllerIMUNeedCalibration code.
        if (this.imuCalibrationNeeded) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerIMUNeedCalibration.getCode(), Util.getString("dji_check_fc_need_imu_calibrate_reason"), Util.getString("dji_check_fc_need_imu_calibrate_solution")));
        }
        if (this.imuHorizontalError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerIMUError.getCode(), Util.getString("dji_check_fc_horizontal_calibrate_reason"), Util.getString("dji_check_fc_horizontal_calibrate_solution")));
        }
        if (this.imuInitFailed) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerIMUInitFailed.getCode(), Util.getString("dji_check_fc_imu_init_error_reason"), Util.getString("dji_check_fc_imu_init_error_solution")));
        }
        if (this.barometerInitFailed) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerBarometerInitFailed.getCode(), Util.getString("dji_check_fc_barometer_init_error_reason"), Util.getString("dji_check_fc_barometer_init_error_solution")));
        }
        if (this.accelerometerInitFailed) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerAccelerometerInitFailed.getCode(), Util.getString("dji_check_fc_accelarate_data_error_reason"), Util.getString("dji_check_fc_accelarate_data_error_solution")));
        }
        if (this.gyroscopeError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerGyroscopeError.getCode(), Util.getString("dji_check_fc_gyroscope_data_error_reason"), Util.getString("dji_check_fc_gyroscope_data_error_solution")));
        }
        if (this.barometerError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerBarometerError.getCode(), Util.getString("dji_check_fc_barometer_data_error_reason"), Util.getString("dji_check_fc_barometer_data_error_solution")));
        }
        if (this.attitudeError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerAttitudeError.getCode(), Util.getString("dji_check_fc_atti_angle_error_reason"), Util.getString("dji_check_fc_atti_angle_error_solution")));
        }
        if (this.imuDataError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerIMUDataError.getCode(), Util.getString("dji_check_fc_imu_data_error_reason"), Util.getString("dji_check_fc_imu_data_error_solution")));
        }
        if (this.dataRecordError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerDataRecordError.getCode(), Util.getString("dji_check_fc_data_record_error_reason"), Util.getString("dji_check_fc_data_record_error_solution")));
        }
        if (this.imuCalibrationIncomplete) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.FlightControllerIMUCalibrationIncomplete.getCode(), Util.getString("dji_check_fc_imu_cali_not_finished_reason"), Util.getString("dji_check_fc_imu_cali_not_finished_solution")));
        }
        return diagnostics;
    }

    /**
     * EventBus runs this off the main thread for every push, including pushes that change nothing.
     */
    public void onEventBackgroundThread(DataFlycGetPushCheckStatus pushCheckStatus) {
        // Several raw bits collapse into one flag: the advanced or basic IMU calibration bit, or
        // the version bit, each reports as needing IMU calibration. A bit flipping inside such a
        // group while the flag is already true changes nothing and triggers no notification.
        this.imuCalibrationNeeded = (pushCheckStatus.getIMUAdvanceCaliStatus() || pushCheckStatus.getIMUBasicCaliStatus()) || pushCheckStatus.getVersionStatus();
        // Either the horizontal calibration bit or the direction bit raises the same IMU error
        // entry.
        this.imuHorizontalError = pushCheckStatus.getIMUHorizontalCaliStatus() || pushCheckStatus.getIMUDirectionStatus();
        this.imuInitFailed = pushCheckStatus.getIMUInitStatus();
        this.barometerInitFailed = pushCheckStatus.getPressInitStatus();
        this.accelerometerInitFailed = pushCheckStatus.getAccDataStatus();
        this.gyroscopeError = pushCheckStatus.getGyroscopeStatus();
        this.barometerError = pushCheckStatus.getPressDataStatus();
        this.attitudeError = pushCheckStatus.getAircraftAttiStatus();
        this.imuDataError = pushCheckStatus.getIMUDataStatus();
        this.dataRecordError = pushCheckStatus.getDataLoggerStatus();
        // Incomplete calibration comes from the last-calibration bits, which are separate from the
        // bits read for imuCalibrationNeeded.
        this.imuCalibrationIncomplete = pushCheckStatus.getLastIMUAdvanceCaliStatus() || pushCheckStatus.getLastIMUBasicCaliStatus();
        // Both arrays must list the flags in the same order, slot by slot; a shifted slot would
        // compare unrelated flags and either miss a change or report a false one.
        if (!sameFlags(new boolean[]{this.imuCalibrationNeeded, this.imuHorizontalError, this.imuInitFailed, this.barometerInitFailed, this.accelerometerInitFailed, this.gyroscopeError, this.barometerError, this.attitudeError, this.imuDataError, this.dataRecordError, this.imuCalibrationIncomplete},
                new boolean[]{this.prevImuCalibrationNeeded, this.prevImuHorizontalError, this.prevImuInitFailed, this.prevBarometerInitFailed, this.prevAccelerometerInitFailed, this.prevGyroscopeError, this.prevBarometerError, this.prevAttitudeError, this.prevImuDataError, this.prevDataRecordError, this.prevImuCalibrationIncomplete}
        )) {
            notifyListener();
        }
        // The previous values are overwritten only after the comparison; copying them first would
        // make the arrays equal, and the listener would never be notified.
        this.prevImuCalibrationNeeded = this.imuCalibrationNeeded;
        this.prevImuHorizontalError = this.imuHorizontalError;
        this.prevImuInitFailed = this.imuInitFailed;
        this.prevBarometerInitFailed = this.barometerInitFailed;
        this.prevAccelerometerInitFailed = this.accelerometerInitFailed;
        this.prevGyroscopeError = this.gyroscopeError;
        this.prevBarometerError = this.barometerError;
        this.prevAttitudeError = this.attitudeError;
        this.prevImuDataError = this.imuDataError;
        this.prevDataRecordError = this.dataRecordError;
        this.prevImuCalibrationIncomplete = this.imuCalibrationIncomplete;
    }
}
