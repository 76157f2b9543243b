// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.config.P3.CmdIdGimbal;
import dji.midware.data.config.P3.CmdSet;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** A generic Set by command set and id; stores its value in the simulated aircraft. */
public class DataBaseSetting extends SimulatedCommand {
    private CmdSet cmdSet;
    private int cmdId;
    private DeviceType receiver;
    private int value;

    /**
     * Get and Set ids differ, so the key names what both address: "gimbal.ControlDirection" for
     * GetControlDirection and SetControlDirection.
     */
    static String key(CmdSet cmdSet, int cmdId) {
        for (CmdIdGimbal.CmdIdType type : CmdIdGimbal.CmdIdType.values()) {
            if (cmdSet == CmdSet.GIMBAL && type.value() == cmdId) {
                return "gimbal." + type.name().substring(3);
            }
        }
        return cmdSet + "." + cmdId;
    }

    public DataBaseSetting setCmdSet(CmdSet cmdSet) {
        this.cmdSet = cmdSet;
        return this;
    }

    public DataBaseSetting setCmdId(int cmdId) {
        this.cmdId = cmdId;
        return this;
    }

    public DataBaseSetting setReceiver(DeviceType receiver) {
        this.receiver = receiver;
        return this;
    }

    public DataBaseSetting setValue(int value) {
        this.value = value;
        return this;
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put(key(this.cmdSet, this.cmdId), this.value);
    }
}
