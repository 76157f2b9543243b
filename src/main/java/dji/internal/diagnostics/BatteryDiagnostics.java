/*
 * Derives five battery faults from the error bit field carried by each
 * DataCenterGetPushBatteryCommon push and reports them as diagnostics. The push handler decodes
 * the bits into the current flags and notifies the listener when any flag differs from the
 * previous push. It then copies the current flags into the last ones, so the next push is compared
 * against this one. getDiagnostics reads only the current flags, so it reflects the latest push at
 * the time of the call.
 */
package dji.internal.diagnostics;

import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.sdk.base.DJIDiagnostics;
import dji.sdk.util.Util;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BatteryDiagnostics extends BaseDiagnostics {
    private static final int CELL_BROKEN_MASK = 7168;
    private static final int FLAG_BIT_16 = 65536;
    private static final int FLAG_BITS_13_15 = 57344;
    private static final int FLAG_BITS_7_9 = 896;
    private static final int FLAG_BIT_6 = 64;
    private static final int FLAG_LOW_TEMP_BIT_1 = 16;
    private static final int FLAG_LOW_TEMP_BIT_2 = 32;
    private static final int FLAG_OVERCURRENT_BIT_1 = 1;
    private static final int FLAG_OVERCURRENT_BIT_2 = 2;
    private static final int FLAG_OVERHEAT_BIT_1 = 4;
    private static final int FLAG_OVERHEAT_BIT_2 = 8;
    private static final int NEED_STUDY_MASK = 131072;
    private boolean cellBroken;
    private boolean dischargeOverCurrent;
    private boolean dischargeOverHeat;
    private boolean lastCellBroken;
    private boolean lastDischargeOverCurrent;
    private boolean lastDischargeOverHeat;
    private boolean lastLowTemperature;
    private boolean lastNeedStudy;
    private boolean lowTemperature;
    private boolean needStudy;

    public BatteryDiagnostics(DiagnosisUpdateListener listener) {
        super(listener);
        EventBus.getDefault().register(this);
    }

    /**
     * Over-current, over-heat and low temperature each need just one of their two bits. For
     * example, errorType 6 contains the values 2 and 4, so dischargeOverCurrent and
     * dischargeOverHeat are both true. Cell broken and need study require every bit of their mask,
     * so errorType 1024 alone, only part of CELL_BROKEN_MASK (7168), leaves cellBroken false.
     */
    private void applyErrorType(int errorType) {
        this.dischargeOverCurrent = (errorType & FLAG_OVERCURRENT_BIT_1) == FLAG_OVERCURRENT_BIT_1 || (errorType & FLAG_OVERCURRENT_BIT_2) == FLAG_OVERCURRENT_BIT_2;
        this.dischargeOverHeat = (errorType & FLAG_OVERHEAT_BIT_1) == FLAG_OVERHEAT_BIT_1 || (errorType & FLAG_OVERHEAT_BIT_2) == FLAG_OVERHEAT_BIT_2;
        this.lowTemperature = (errorType & FLAG_LOW_TEMP_BIT_1) == FLAG_LOW_TEMP_BIT_1 || (errorType & FLAG_LOW_TEMP_BIT_2) == FLAG_LOW_TEMP_BIT_2;
        this.cellBroken = (errorType & CELL_BROKEN_MASK) == CELL_BROKEN_MASK;
        this.needStudy = (errorType & NEED_STUDY_MASK) == NEED_STUDY_MASK;
    }

    @Override
    public List<DJIDiagnostics> getDiagnostics() {
        // Returns null instead of an empty list when resources are unavailable, because the reason
        // and solution texts come from Util.getString; DiagnosticsManager skips a null result.
        if (Util.getResouce() == null) {
            return null;
        }
        // Entries are always added in the same order, over-current first and need-study last,
        // whatever order the bits were set in.
        List<DJIDiagnostics> diagnosticsList = new ArrayList();
        if (this.dischargeOverCurrent) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.BatteryDischargeOverCurrent.getCode(), Util.getString("dji_check_battery_discharge_current_reason"), Util.getString("dji_check_battery_discharge_current_solution")));
        }
        if (this.dischargeOverHeat) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.BatteryDischargeOverHeat.getCode(), Util.getString("dji_check_battery_over_temperature_reason"), Util.getString("dji_check_battery_over_temperature_solution")));
        }
        if (this.lowTemperature) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.BatteryLowTemperature.getCode(), Util.getString("dji_check_battery_low_temperature_reason"), Util.getString("dji_check_battery_low_temperature_solution")));
        }
        if (this.cellBroken) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.BatteryCellBroken.getCode(), Util.getString("dji_check_battery_broken_reason"), Util.getString("dji_check_battery_broken_solution")));
        }
        if (this.needStudy) {
            diagnosticsList.add(new DJIDiagnostics(ErrorCode.BatteryNeedStudy.getCode(), Util.getString("dji_check_battery_need_learn_reason"), Util.getString("dji_check_battery_need_learn_solution")));
        }
        return diagnosticsList;
    }

    public void onEventBackgroundThread(DataCenterGetPushBatteryCommon event) {
        applyErrorType(event.getErrorType());
        // The last flags start false, so the first push notifies only if at least one fault is
        // present.
        if (!sameFlags(new boolean[]{this.dischargeOverCurrent, this.dischargeOverHeat, this.lowTemperature, this.cellBroken, this.needStudy}, new boolean[]{this.lastDischargeOverCurrent, this.lastDischargeOverHeat, this.lastLowTemperature, this.lastCellBroken, this.lastNeedStudy})) {
            notifyListener();
        }
        // The copy must come after the comparison so that the next push compares against this one;
        // copying before the comparison would make every change look unchanged.
        this.lastDischargeOverCurrent = this.dischargeOverCurrent;
        this.lastDischargeOverHeat = this.dischargeOverHeat;
        this.lastLowTemperature = this.lowTemperature;
        this.lastCellBroken = this.cellBroken;
        this.lastNeedStudy = this.needStudy;
    }
}
