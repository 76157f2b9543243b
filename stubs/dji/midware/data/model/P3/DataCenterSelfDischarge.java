// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads (flag true) or writes (flag false) the battery's self-discharge days: "battery.selfDischargeDays". */
public class DataCenterSelfDischarge extends SimulatedCommand {
    private static final DataCenterSelfDischarge instance = new DataCenterSelfDischarge();
    private boolean read;
    private int days;

    public static DataCenterSelfDischarge getInstance() { return instance; }
    public DataCenterSelfDischarge setFlag(boolean read) { this.read = read; return this; }
    public DataCenterSelfDischarge setDays(int days) { this.days = days; return this; }
    public int getDay() { return SimulatedAircraft.get("battery.selfDischargeDays", 0); }

    @Override
    protected void apply() {
        if (!read) {
            SimulatedAircraft.put("battery.selfDischargeDays", days);
        }
    }
}
