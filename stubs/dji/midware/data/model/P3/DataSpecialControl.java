// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.callback.DataCallback;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Special gimbal actions: reset to level and forward, a work mode, or the selfie turn. Each setter
 * chooses the action start sends; the simulated gimbal takes it at once.
 */
public class DataSpecialControl extends SimulatedCommand {
    private enum Action {
        RESET,
        MODE,
        SELFIE
    }

    private static final DataSpecialControl instance = new DataSpecialControl();
    private Action action;
    private DataGimbalControl.MODE mode;

    public static DataSpecialControl getInstance() { return instance; }

    public DataSpecialControl resetGimbal() { this.action = Action.RESET; return this; }
    public DataSpecialControl setGimbalMode(DataGimbalControl.MODE mode) { this.action = Action.MODE; this.mode = mode; return this; }
    public DataSpecialControl selfieGimbal() { this.action = Action.SELFIE; return this; }

    /** The aircraft link repeats special controls every interval ms; the simulated one needs one. */
    public void start(long interval) { start((DataCallback) null); }

    @Override
    protected void apply() {
        if (this.action == Action.RESET) {
            SimulatedAircraft.put("gimbal.pitch", 0);
            SimulatedAircraft.put("gimbal.roll", 0);
            SimulatedAircraft.put("gimbal.yaw", 0);
            SimulatedAircraft.put("gimbal.yawAngle", 0);
        } else if (this.action == Action.MODE) {
            SimulatedAircraft.put("gimbal.mode", this.mode);
        } else if (this.action == Action.SELFIE) {
            SimulatedAircraft.put("gimbal.selfie", !SimulatedAircraft.get("gimbal.selfie", false));
        }
    }
}
