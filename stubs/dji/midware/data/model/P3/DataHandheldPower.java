// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sets the handle's power mode, kept as "handheld.powerMode". */
public class DataHandheldPower extends SimulatedCommand {
    public enum PowerMode {
        AWEAK,
        SLEEP,
        POWER_OFF,
        OTHER
    }

    private static final DataHandheldPower instance = new DataHandheldPower();
    private PowerMode powerMode;

    public static DataHandheldPower getInstance() { return instance; }
    public DataHandheldPower setPowerMode(PowerMode powerMode) { this.powerMode = powerMode; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("handheld.powerMode", this.powerMode);
    }
}
