// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sends a flight controller command; the simulated aircraft keeps the last one as "flyc.command". */
public class DataFlycFunctionControl extends SimulatedCommand {
    private static final DataFlycFunctionControl instance = new DataFlycFunctionControl();
    private FLYC_COMMAND command;

    public enum FLYC_COMMAND {
        AUTO_FLY, DROP_TAKE_OFF, AUTO_LANDING, DROP_LANDING, GOHOME, DROP_GOHOME, HOMEPOINT_NOW, START_MOTOR, STOP_MOTOR,
        LOCK_COURSE, START_COMPASS_CALIBRATION, STOP_COMPASS_CALIBRATION, LANDING_GEAR_DOWN, LANDING_GEAR_UP,
        ENTER_TRANSPORT_MODE, EXIT_TRANSPORT_MODE, AUTO_LANDING_GEAR_ON, AUTO_LANDING_GEAR_OFF
    }

    public static DataFlycFunctionControl getInstance() { return instance; }
    public DataFlycFunctionControl setCommand(FLYC_COMMAND command) { this.command = command; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.command", command);
    }
}
