// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sets the battery's self-discharge days: "battery.selfDischargeDays". */
public class DataCenterSetSelfDischarge extends SimulatedCommand {
    private int encrypt;
    private int days;

    public void setEncrypt(int encrypt) { this.encrypt = encrypt; }
    public DataCenterSetSelfDischarge setDays(int days) { this.days = days; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("battery.selfDischargeDays", days);
    }
}
