/*
 * Reports connection faults between the central board and the battery, GPS and flight controller,
 * taken from DataCenterGetPushCheckStatus pushes. Each push overwrites three flags, logs, and
 * notifies the listener when any flag differs from the previous push, then stores them as the last
 * values. getDiagnostics lists one entry for each flag that is true.
 */
package dji.internal.diagnostics;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataCenterGetPushCheckStatus;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CentralBoardDiagnostics extends BaseDiagnostics {
    private boolean batteryConnectError;
    private boolean fcConnectError;
    private boolean gpsConnectError;
    private boolean lastBatteryConnect;
    private boolean lastFcConnect;
    private boolean lastGpsConnect;

    public CentralBoardDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        EventBus.getDefault().register(this);
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // Returns null when resources are unavailable, since the texts come from Util.getString.
        if (Util.getResouce() == null) {
            return null;
        }
        List<DJIDiagnostics> diagnosticsList = new ArrayList();
        if (this.batteryConnectError) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.CentralBoardConnectToBatteryError.getCode(), Util.getString("dji_check_center_battery_connection_reason"), Util.getString("dji_check_center_battery_connection_solution")));
        }
        if (this.gpsConnectError) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.CentralBoardConnectToGPSError.getCode(), Util.getString("dji_check_center_gps_connection_reason"), Util.getString("dji_check_center_gps_connection_solution")));
        }
        if (this.fcConnectError) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.CentralBoardConnectToFCError.getCode(), Util.getString("dji_check_center_mc_connection_reason"), Util.getString("dji_check_center_mc_connection_solution")));
        }
        return diagnosticsList;
    }

    public void onEventBackgroundThread(DataCenterGetPushCheckStatus event) {
        DJILogHelper.getInstance().LOGD("", getClass().getSimpleName() + ": on event...", true, true);
        // A true status from the event counts as a connection error and produces a diagnostic
        // entry.
        this.batteryConnectError = event.getBatteryConnectStatus();
        this.gpsConnectError = event.getGpsConnectStatus();
        this.fcConnectError = event.getMcConnectStatus();
        // The last values start false, so the first push notifies only if some status is true.
        if (!sameFlags(new boolean[]{this.batteryConnectError, this.gpsConnectError, this.fcConnectError}, new boolean[]{this.lastBatteryConnect, this.lastGpsConnect, this.lastFcConnect})) {
            notifyListener();
        }
        // Runs after the comparison so that the next push compares against this one.
        this.lastBatteryConnect = this.batteryConnectError;
        this.lastGpsConnect = this.gpsConnectError;
        this.lastFcConnect = this.fcConnectError;
    }
}
