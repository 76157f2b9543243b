// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Gets (type false) or sets (type true) a smart battery's self-discharge days: "smartBattery.selfDischargeDays". */
public class DataSmartBatteryGetSetSelfDischargeDays extends SimulatedCommand {
    private static final DataSmartBatteryGetSetSelfDischargeDays instance = new DataSmartBatteryGetSetSelfDischargeDays();
    private int index;
    private boolean set;
    private int days;

    public static DataSmartBatteryGetSetSelfDischargeDays getInstance() { return instance; }
    public DataSmartBatteryGetSetSelfDischargeDays setIndex(int index) { this.index = index; return this; }
    public DataSmartBatteryGetSetSelfDischargeDays setType(boolean set) { this.set = set; return this; }
    public DataSmartBatteryGetSetSelfDischargeDays setDays(int days) { this.days = days; return this; }
    public int getDays() { return SimulatedAircraft.get("smartBattery.selfDischargeDays", 0); }

    @Override
    protected void apply() {
        if (set) {
            SimulatedAircraft.put("smartBattery.selfDischargeDays", days);
        }
    }
}
