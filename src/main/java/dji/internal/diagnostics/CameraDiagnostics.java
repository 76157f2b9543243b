/*
 * Turns each DataCameraGetPushStateInfo push into four camera fault flags and notifies the
 * listener when any flag differs from the previous push. On request, it builds localized
 * diagnostics from the current flags. The steps match the other BaseDiagnostics handlers: decode,
 * compare with the last values, notify on a change, then copy current into last.
 */
package dji.internal.diagnostics;

import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCameraGetStateInfo;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CameraDiagnostics extends BaseDiagnostics {
    private boolean encryptError;
    private boolean lastEncryptError = false;
    private boolean lastOverHeat = false;
    private boolean lastSensorError = false;
    private boolean lastUpgradeError = false;
    private boolean overHeat;
    private boolean sensorError;
    private boolean upgradeError;

    public CameraDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // Returns null when resources are unavailable, since the texts come from Util.getString;
        // DiagnosticsManager drops null results.
        if (Util.getResouce() == null) {
            return null;
        }
        List<DJIDiagnostics> diagnosticsList = new ArrayList();
        if (this.upgradeError) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.CameraUpgradeError.getCode(), Util.getString("dji_check_camera_upgrade_reason"), Util.getString("dji_check_camera_upgrade_solution")));
        }
        if (this.sensorError) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.CameraSensorError.getCode(), Util.getString("dji_check_camera_sensor_reason"), Util.getString("dji_check_camera_sensor_solution")));
        }
        if (this.overHeat) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.CameraOverHeat.getCode(), Util.getString("dji_check_camera_over_heat_reason"), Util.getString("dji_check_camera_over_heat_solution")));
        }
        if (this.encryptError) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.CameraEncryptionError.getCode(), Util.getString("dji_check_camera_encrypt_error_reason"), Util.getString("dji_check_camera_encrypt_error_solution")));
        }
        return diagnosticsList;
    }

    public void onEventBackgroundThread(DataCameraGetPushStateInfo stateInfo) {
        boolean hasUpgradeError;
        // Starts true, so any encrypt status other than CHECK_SUCCESS counts as an error.
        boolean hasEncryptError = true;
        // Any firmware upgrade error state other than NO counts as an upgrade error.
        if (stateInfo.getFirmUpgradeErrorState() != DataCameraGetStateInfo.FirmErrorType.NO) {
            hasUpgradeError = true;
        } else {
            hasUpgradeError = false;
        }
        this.upgradeError = hasUpgradeError;
        this.sensorError = stateInfo.getSensorState();
        this.overHeat = stateInfo.getHotState();
        if (stateInfo.getEncryptStatus() == DataCameraGetPushStateInfo.EncryptStatus.CHECK_SUCCESS) {
            hasEncryptError = false;
        }
        this.encryptError = hasEncryptError;
        // All last flags start false, so a first push with, for example, a failed encryption check
        // notifies once; a second identical push does not.
        if (!sameFlags(new boolean[]{this.upgradeError, this.sensorError, this.overHeat, this.encryptError}, new boolean[]{this.lastUpgradeError, this.lastSensorError, this.lastOverHeat, this.lastEncryptError})) {
            notifyListener();
        }
        // Must run after the comparison so that the next push is compared against this one.
        this.lastUpgradeError = this.upgradeError;
        this.lastSensorError = this.sensorError;
        this.lastOverHeat = this.overHeat;
        this.lastEncryptError = this.encryptError;
    }
}
