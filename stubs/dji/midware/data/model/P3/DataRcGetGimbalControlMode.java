// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Asks which gimbal axis the remote controller's gimbal dial turns (0 pitch, 1 roll, 2 yaw): what
 * DataRcSetGimbalControlMode stored as "rc.gimbalControlMode", pitch until then.
 */
public class DataRcGetGimbalControlMode extends SimulatedCommand {
    private static final DataRcGetGimbalControlMode instance = new DataRcGetGimbalControlMode();

    public static DataRcGetGimbalControlMode getInstance() { return instance; }
    public int getMode() { return SimulatedAircraft.get("rc.gimbalControlMode", 0); }
}
