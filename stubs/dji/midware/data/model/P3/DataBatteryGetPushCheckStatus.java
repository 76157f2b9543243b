// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import de.greenrobot.event.EventBus;

/** Battery self-check push. A test sets the flags (true = fault) and cell indexes and posts it, as the aircraft would. */
public class DataBatteryGetPushCheckStatus {
    private static final DataBatteryGetPushCheckStatus instance = new DataBatteryGetPushCheckStatus();
    private boolean firstDischargeStatus;
    private boolean firstOverheatStatus;
    private boolean firstLowheatStatus;
    private boolean dischargeShortCircuit;
    private boolean customDischarge;
    private short underVoltageBatteryCellIndex;
    private short damagedBatteryCellIndex;

    public static DataBatteryGetPushCheckStatus getInstance() { return instance; }
    public void post() { EventBus.getDefault().post(this); }
    public boolean getFirstDischargeStatus() { return firstDischargeStatus; }
    public void setFirstDischargeStatus(boolean status) { this.firstDischargeStatus = status; }
    public boolean getFirstOverheatStatus() { return firstOverheatStatus; }
    public void setFirstOverheatStatus(boolean status) { this.firstOverheatStatus = status; }
    public boolean getFirstLowheatStatus() { return firstLowheatStatus; }
    public void setFirstLowheatStatus(boolean status) { this.firstLowheatStatus = status; }
    public boolean getDischargeShortCircuit() { return dischargeShortCircuit; }
    public void setDischargeShortCircuit(boolean status) { this.dischargeShortCircuit = status; }
    public boolean getCustomDischarge() { return customDischarge; }
    public void setCustomDischarge(boolean status) { this.customDischarge = status; }
    public short getUnderVoltageBatteryCellIndex() { return underVoltageBatteryCellIndex; }
    public void setUnderVoltageBatteryCellIndex(short index) { this.underVoltageBatteryCellIndex = index; }
    public short getDamagedBatteryCellIndex() { return damagedBatteryCellIndex; }
    public void setDamagedBatteryCellIndex(short index) { this.damagedBatteryCellIndex = index; }
}
