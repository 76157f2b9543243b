// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sets which gimbal axis the remote controller's gimbal dial turns, as "rc.gimbalControlMode". */
public class DataRcSetGimbalControlMode extends SimulatedCommand {
    private static final DataRcSetGimbalControlMode instance = new DataRcSetGimbalControlMode();
    private int mode;

    public static DataRcSetGimbalControlMode getInstance() { return instance; }
    public DataRcSetGimbalControlMode setMode(int mode) { this.mode = mode; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("rc.gimbalControlMode", this.mode);
    }
}
