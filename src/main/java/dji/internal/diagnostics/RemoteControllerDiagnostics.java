/*
 * Keeps ten remote-controller check flags current from DataRcGetPushCheckStatus pushes, which
 * EventBus delivers on a background thread once the constructor has registered the instance. Each
 * push logs its arrival and the current diagnostic count, then notifies the listener only if some
 * flag differs from the previous push. getDiagnostics turns the true flags into localized entries,
 * each with an error code, a reason and a solution, in a fixed order.
 */
package dji.internal.diagnostics;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataRcGetPushCheckStatus;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RemoteControllerDiagnostics extends BaseDiagnostics {
    /**
     * Current flags from the latest push, one per status bit, with no bits combined.
     */
    private boolean batteryError;
    private boolean batteryLow;
    private boolean encryptionError;
    private boolean fpgaError;
    private boolean gpsError;
    private boolean idleTooLong;
    private boolean needCalibration;
    private boolean overHeatError;
    /**
     * Values from the previous push, all false before the first one; they exist only for the
     * change test.
     */
    private boolean prevBatteryError;
    private boolean prevBatteryLow;
    private boolean prevEncryptionError;
    private boolean prevFpgaError;
    private boolean prevGpsError;
    private boolean prevIdleTooLong;
    private boolean prevNeedCalibration;
    private boolean prevOverHeatError;
    private boolean prevResetError;
    private boolean prevTransmitterError;
    private boolean resetError;
    private boolean transmitterError;

    public RemoteControllerDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // This null is never returned: missing resources return early, and otherwise a new list
        // replaces it.
        List<DJIDiagnostics> diagnostics = null;
        // A null result means Util had no resources; an empty list means every flag is false.
        if (Util.getResouce() == null) {
            return null;
        }
        diagnostics = new ArrayList();
        // Entries are added in this fixed order regardless of which bit changed; for example, a
        // push with the low-battery and overheat bits set gives two entries,
        // RemoteControllerBatteryLow then RemoteControllerOverHeat.
        if (this.fpgaError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerFPGAError.getCode(), Util.getString("dji_check_rc_fpga_reason"), Util.getString("dji_check_rc_fpga_solution")));
        }
        if (this.transmitterError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerTransmitterError.getCode(), Util.getString("dji_check_rc_transmitter_reason"), Util.getString("dji_check_rc_transmitter_solution")));
        }
        if (this.batteryError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerBatteryError.getCode(), Util.getString("dji_check_rc_battery_reason"), Util.getString("dji_check_rc_battery_solution")));
        }
        if (this.gpsError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerGPSError.getCode(), Util.getString("dji_check_rc_gps_reason"), Util.getString("dji_check_rc_gps_solution")));
        }
        if (this.encryptionError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerEncryptionError.getCode(), Util.getString("dji_check_rc_encryption_reason"), Util.getString("dji_check_rc_encryption_solution")));
        }
        if (this.needCalibration) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerNeedCalibration.getCode(), Util.getString("dji_check_rc_stick_reason"), Util.getString("dji_check_rc_stick_solution")));
        }
        if (this.batteryLow) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerBatteryLow.getCode(), Util.getString("dji_check_rc_power_reason"), Util.getString("dji_check_rc_power_solution")));
        }
        if (this.idleTooLong) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerIdleTooLong.getCode(), Util.getString("dji_check_rc_timeout_reason"), Util.getString("dji_check_rc_timeout_solution")));
        }
        if (this.resetError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerReseted.getCode(), Util.getString("dji_check_rc_reset_reason"), Util.getString("dji_check_rc_reset_solution")));
        }
        if (this.overHeatError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.RemoteControllerOverHeat.getCode(), Util.getString("dji_check_rc_too_hot_reason"), Util.getString("dji_check_rc_too_hot_solution")));
        }
        return diagnostics;
    }

    /**
     * Runs on an EventBus background thread for every push, including pushes that change nothing.
     */
    public void onEventBackgroundThread(DataRcGetPushCheckStatus rcCheckStatus) {
        // The message uses the runtime class's simple name, so a subclass would log under its own
        // name.
        DJILogHelper.getInstance().LOGD("", new StringBuilder(String.valueOf(getClass().getSimpleName())).append(": on event...").toString(), true, true);
        this.fpgaError = rcCheckStatus.getIsFpgaInitError();
        this.transmitterError = rcCheckStatus.getIs5_8ModuleInitError();
        // batteryError takes the F330 module init bit and transmitterError takes the 5_8 module
        // init bit, exactly as the getters are named.
        this.batteryError = rcCheckStatus.getIsF330ModuleInitError();
        this.gpsError = rcCheckStatus.getIsGpsInitError();
        this.encryptionError = rcCheckStatus.getIsEncryptionError();
        this.needCalibration = rcCheckStatus.getNeedCalibration();
        this.batteryLow = rcCheckStatus.getIsRcBatteryTooLow();
        this.idleTooLong = rcCheckStatus.getIsIdleTooLong();
        this.resetError = rcCheckStatus.getIsReseted();
        this.overHeatError = rcCheckStatus.getIsRcOverHeat();
        // Calls getDiagnostics just to count the entries, which builds the full list of localized
        // strings on every push; without resources it is null and counts as none.
        List<DJIDiagnostics> found = getDiagnostics();
        // A null list is logged as a count of zero, so this log line cannot distinguish missing
        // resources from no errors.
        DJILogHelper.getInstance().LOGD("", new StringBuilder(String.valueOf(getClass().getSimpleName())).append(": diagnostic count: ").append(found == null ? 0 : found.size()).toString(), true, true);
        // Flags and their previous values must sit in matching positions in the two arrays; an
        // offset would compare unrelated flags.
        if (!sameFlags(new boolean[]{this.fpgaError, this.transmitterError, this.batteryError, this.gpsError, this.encryptionError, this.needCalibration, this.batteryLow, this.idleTooLong, this.resetError, this.overHeatError},
                new boolean[]{this.prevFpgaError, this.prevTransmitterError, this.prevBatteryError, this.prevGpsError, this.prevEncryptionError, this.prevNeedCalibration, this.prevBatteryLow, this.prevIdleTooLong, this.prevResetError, this.prevOverHeatError})) {
            notifyListener();
        }
        // Copying into the previous fields after notifying keeps the comparison meaningful; doing
        // it before the test would always find the arrays equal and suppress every notification.
        this.prevFpgaError = this.fpgaError;
        this.prevTransmitterError = this.transmitterError;
        this.prevBatteryError = this.batteryError;
        this.prevGpsError = this.gpsError;
        this.prevEncryptionError = this.encryptionError;
        this.prevNeedCalibration = this.needCalibration;
        this.prevBatteryLow = this.batteryLow;
        this.prevIdleTooLong = this.idleTooLong;
        this.prevResetError = this.resetError;
        this.prevOverHeatError = this.overHeatError;
    }
}
