// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * A generic Get by command set and id. The value is read from the simulated state under the key
 * the matching DataBaseSetting stores (see DataBaseSetting.key).
 */
public class DataBaseGetting extends SimulatedCommand {
    private CmdSet cmdSet;
    private int cmdId;
    private DeviceType receiver;

    public DataBaseGetting setCmdSet(CmdSet cmdSet) {
        this.cmdSet = cmdSet;
        return this;
    }

    public DataBaseGetting setCmdId(int cmdId) {
        this.cmdId = cmdId;
        return this;
    }

    public DataBaseGetting setReceiver(DeviceType receiver) {
        this.receiver = receiver;
        return this;
    }

    public int getValue() {
        return SimulatedAircraft.get(DataBaseSetting.key(this.cmdSet, this.cmdId), 0);
    }
}
