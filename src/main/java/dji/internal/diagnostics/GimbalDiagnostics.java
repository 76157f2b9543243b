/*
 * Tracks five gimbal check flags from DataGimbalGetPushCheckStatus pushes, which EventBus delivers
 * on a background thread, and builds localized diagnostics from them on request. Each push
 * overwrites the flags and calls the listener only when at least one flag differs from the
 * previous push.
 */
package dji.internal.diagnostics;

import dji.midware.data.model.P3.DataGimbalGetPushCheckStatus;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GimbalDiagnostics extends BaseDiagnostics {
    /**
     * Set from the data-receive status bit and reported under the GimbalConnectToFCError code.
     */
    private boolean dataReceiveError;
    private boolean gyroscopeError;
    private boolean pitchError;
    /**
     * Values from the last push, kept only for change detection; all are false before the first
     * push.
     */
    private boolean prevDataReceiveError;
    private boolean prevGyroscopeError;
    private boolean prevPitchError;
    private boolean prevRollError;
    private boolean prevYawError;
    private boolean rollError;
    private boolean yawError;

    public GimbalDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // Returns null rather than an empty list when Util has no resources; an empty list means
        // no flag is set.
        if (Util.getResouce() == null) {
            return null;
        }
        List<DJIDiagnostics> diagnostics = new ArrayList();
        // Pitch, roll and yaw each add their own entry, so a push with all three axis bits set
        // yields three entries, in this order.
        if (this.gyroscopeError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.GimbalGyroscopeError.getCode(), Util.getString("dji_check_gimbal_gyroscope_reason"), Util.getString("dji_check_gimbal_gyroscope_solution")));
        }
        if (this.pitchError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.GimbalPitchError.getCode(), Util.getString("dji_check_gimbal_pitch_reason"), Util.getString("dji_check_gimbal_pitch_solution")));
        }
        if (this.rollError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.GimbalRollError.getCode(), Util.getString("dji_check_gimbal_roll_reason"), Util.getString("dji_check_gimbal_roll_solution")));
        }
        if (this.yawError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.GimbalYawError.getCode(), Util.getString("dji_check_gimbal_yaw_reason"), Util.getString("dji_check_gimbal_yaw_solution")));
        }
        if (this.dataReceiveError) {
            diagnostics.add(new DJIDiagnostics(ErrorCode.GimbalConnectToFCError.getCode(), Util.getString("dji_check_gimbal_mc_conn_reason"), Util.getString("dji_check_gimbal_mc_conn_solution")));
        }
        return diagnostics;
    }

    /**
     * Each flag maps one-to-one to a status bit; no bits are combined.
     */
    public void onEventBackgroundThread(DataGimbalGetPushCheckStatus gimbalCheckStatus) {
        this.gyroscopeError = gimbalCheckStatus.getGyroscopeStatus();
        this.pitchError = gimbalCheckStatus.getPitchStatus();
        this.rollError = gimbalCheckStatus.getRollStatus();
        this.yawError = gimbalCheckStatus.getYawStatus();
        this.dataReceiveError = gimbalCheckStatus.getDataReceiveStatus();
        // The array slots must match one for one. The previous fields are updated only after this
        // test, so the comparison still sees the old values.
        if (!sameFlags(new boolean[]{this.gyroscopeError, this.pitchError, this.rollError, this.yawError, this.dataReceiveError}, new boolean[]{this.prevGyroscopeError, this.prevPitchError, this.prevRollError, this.prevYawError, this.prevDataReceiveError})) {
            notifyListener();
        }
        this.prevGyroscopeError = this.gyroscopeError;
        this.prevPitchError = this.pitchError;
        this.prevRollError = this.rollError;
        this.prevYawError = this.yawError;
        this.prevDataReceiveError = this.dataReceiveError;
    }
}
