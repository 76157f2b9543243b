// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Opens or closes ground-station (navigation) mode ("flyc.groundStation" keeps the last command). The
 * aircraft's answer code is "flyc.groundStation.result" (0 = accepted; what a test stored).
 */
public class DataFlycNavigationSwitch extends SimulatedCommand {
    private static final DataFlycNavigationSwitch instance = new DataFlycNavigationSwitch();
    private GS_COMMAND command;

    public enum GS_COMMAND {
        OPEN_GROUND_STATION, CLOSE_GROUND_STATION
    }

    public static DataFlycNavigationSwitch getInstance() { return instance; }
    public DataFlycNavigationSwitch setCommand(GS_COMMAND command) { this.command = command; return this; }
    public int getResult() { return SimulatedAircraft.get("flyc.groundStation.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.groundStation", command);
    }
}
