// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Adds a fine-tune step (tenths of a degree) to the gimbal's roll adjustment, "gimbal.rollAdjust". */
public class DataGimbalRollFinetune extends SimulatedCommand {
    private static final DataGimbalRollFinetune instance = new DataGimbalRollFinetune();
    private byte value;

    public static DataGimbalRollFinetune getInstance() { return instance; }

    public DataGimbalRollFinetune setFineTuneValue(byte value) { this.value = value; return this; }

    @Override
    protected void apply() {
        int current = SimulatedAircraft.get("gimbal.rollAdjust", 0);
        SimulatedAircraft.put("gimbal.rollAdjust", current + this.value);
    }
}
