// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Asks the battery for its self-discharge days: "battery.selfDischargeDays". */
public class DataCenterGetSelfDischarge extends SimulatedCommand {
    private int encrypt;

    public void setEncrypt(int encrypt) { this.encrypt = encrypt; }
    public int getDay() { return SimulatedAircraft.get("battery.selfDischargeDays", 0); }
}
