/*
 * Collapses the many abnormality bits of each Data2100GetPushCheckStatus push into ten vision
 * flags, received through EventBus on a background thread after the constructor registers. The
 * handler stores the flags, notifies the listener when any flag differs from the previous push,
 * then saves them as the new previous values. getDiagnostics reads the flags later and emits one
 * localized entry per true flag. Several flags share an error code and are told apart only by
 * their reason or solution strings.
 */
package dji.internal.diagnostics;

import dji.midware.data.model.P3.Data2100GetPushCheckStatus;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VisionDiagnostics extends BaseDiagnostics {
    private boolean communicationError;
    private boolean downCalibrationError;
    /**
     * Each of the four sensor flags and the two calibration flags keeps its own field, so each
     * side reports separately.
     */
    private boolean downLeftSensorError;
    private boolean downRightSensorError;
    private boolean frontCalibrationError;
    private boolean frontLeftSensorError;
    private boolean frontRightSensorError;
    /**
     * Flags from the previous push, kept only for the change test; all are false before the first
     * push.
     */
    private boolean prevCommunicationError;
    private boolean prevDownCalibrationError;
    private boolean prevDownLeftSensorError;
    private boolean prevDownRightSensorError;
    private boolean prevFrontCalibrationError;
    private boolean prevFrontLeftSensorError;
    private boolean prevFrontRightSensorError;
    private boolean prevPropellerGuardError;
    private boolean prevStorageError;
    private boolean prevSystemError;
    private boolean propellerGuardError;
    private boolean storageError;
    private boolean systemError;

    public VisionDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // Null means Util has no resources; an empty list means no flag is set.
        if (Util.getResouce() == null) {
            return null;
        }
        List<DJIDiagnostics> diagnostics = new ArrayList();
        if (this.propellerGuardError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionPropellerGuard.getCode(), Util.getString("dji_check_vision_propeller_guard_reason"), Util.getString("dji_check_vision_propeller_guard_solution")));
        }
        // All four sensor flags use VisionSensorError with the same return solution, so a push
        // with down-left and front-right abnormal yields two entries with one code, distinguished
        // only by their reason strings.
        if (this.downLeftSensorError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSensorError.getCode(), Util.getString("dji_check_vision_sensor_reason_down_left"), Util.getString("dji_check_vision_return_solution")));
        }
        if (this.downRightSensorError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSensorError.getCode(), Util.getString("dji_check_vision_sensor_reason_down_right"), Util.getString("dji_check_vision_return_solution")));
        }
        if (this.frontLeftSensorError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSensorError.getCode(), Util.getString("dji_check_vision_sensor_reason_front_left"), Util.getString("dji_check_vision_return_solution")));
        }
        if (this.frontRightSensorError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSensorError.getCode(), Util.getString("dji_check_vision_sensor_reason_front_right"), Util.getString("dji_check_vision_return_solution")));
        }
        // Both calibration flags share VisionSensorCalibrationError and one solution string.
        if (this.downCalibrationError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSensorCalibrationError.getCode(), Util.getString("dji_check_vision_down_calibrate_reason"), Util.getString("dji_check_vision_calibrate_solution")));
        }
        if (this.frontCalibrationError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSensorCalibrationError.getCode(), Util.getString("dji_check_vision_front_calibrate_reason"), Util.getString("dji_check_vision_calibrate_solution")));
        }
        if (this.communicationError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSensorCommunicationError.getCode(), Util.getString("dji_check_vision_connect_reason"), Util.getString("dji_check_vision_restart_solution")));
        }
        // systemError and storageError share the VisionSystemError code and the same reason
        // string; only the solution differs, restart for system and return for storage.
        if (this.systemError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSystemError.getCode(), Util.getString("dji_check_vision_vision_reason"), Util.getString("dji_check_vision_restart_solution")));
        }
        if (this.storageError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.VisionSystemError.getCode(), Util.getString("dji_check_vision_vision_reason"), Util.getString("dji_check_vision_return_solution")));
        }
        return diagnostics;
    }

    public void onEventBackgroundThread(Data2100GetPushCheckStatus visionCheckStatus) {
        this.propellerGuardError = visionCheckStatus.isPropellerCover();
        this.downLeftSensorError = visionCheckStatus.isDownSightLeftAbnormal();
        this.downRightSensorError = visionCheckStatus.isDownSightRightAbnormal();
        this.frontLeftSensorError = visionCheckStatus.isForeSightLeftAbnormal();
        this.frontRightSensorError = visionCheckStatus.isForeSightRightAbnormal();
        this.downCalibrationError = visionCheckStatus.isDownSightDemarkAbnormal();
        this.frontCalibrationError = visionCheckStatus.isForeSightDemarkAbnormal();
        // Any one of five link bits raises communicationError; for example, a push with only the
        // MCU UART bit set still gives one VisionSensorCommunicationError entry with the restart
        // solution.
        this.communicationError = (((visionCheckStatus.is1860UsbAbnormal() || visionCheckStatus.isMCUARTAbnormal()) || visionCheckStatus.isSwaveAbnormal()) || visionCheckStatus.isCPLDConnAbnormal()) || visionCheckStatus.isMCUARTSendAbnormal();
        // Any of the AutoExp, DepthImage, VO or Avoidance bits raises systemError, and either the
        // Store or Inner bit raises storageError.
        this.systemError = ((visionCheckStatus.isAutoExpAbnormal() || visionCheckStatus.isDepthImageAbnormal()) || visionCheckStatus.isVOAbnormal()) || visionCheckStatus.isAvoidanceAbnormal();
        this.storageError = visionCheckStatus.isStoreAbnormal() || visionCheckStatus.isInnerAbnormal();
        // Because flags merge several bits, a push that flips one bit within a group whose flag is
        // already true leaves the flag unchanged and does not notify.
        if (!sameFlags(new boolean[]{this.propellerGuardError, this.downLeftSensorError, this.downRightSensorError, this.frontLeftSensorError, this.frontRightSensorError, this.downCalibrationError, this.frontCalibrationError, this.communicationError, this.systemError, this.storageError},
                new boolean[]{this.prevPropellerGuardError, this.prevDownLeftSensorError, this.prevDownRightSensorError, this.prevFrontLeftSensorError, this.prevFrontRightSensorError, this.prevDownCalibrationError, this.prevFrontCalibrationError, this.prevCommunicationError, this.prevSystemError, this.prevStorageError}
        )) {
            notifyListener();
        }
        // Previous values are saved only after the comparison; moving this before the test would
        // make every comparison equal and silence the listener.
        this.prevPropellerGuardError = this.propellerGuardError;
        this.prevDownLeftSensorError = this.downLeftSensorError;
        this.prevDownRightSensorError = this.downRightSensorError;
        this.prevFrontLeftSensorError = this.frontLeftSensorError;
        this.prevFrontRightSensorError = this.frontRightSensorError;
        this.prevDownCalibrationError = this.downCalibrationError;
        this.prevFrontCalibrationError = this.frontCalibrationError;
        this.prevCommunicationError = this.communicationError;
        this.prevSystemError = this.systemError;
        this.prevStorageError = this.storageError;
    }
}
