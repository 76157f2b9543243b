// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Sets the shoot mode with its photo count and period. The simulated camera keeps
 * "camera.ShootMode" (the type's name), "camera.ShootCount" and "camera.ShootPeriod".
 */
public class DataCameraSetShootMode extends SimulatedCommand {
    private static final DataCameraSetShootMode instance = new DataCameraSetShootMode();

    public enum ShootType {
        Single,
        Timelapse
    }

    private int count;
    private int period;
    private String type;

    public static DataCameraSetShootMode getInstance() {
        return instance;
    }

    public DataCameraSetShootMode setCount(int count) { this.count = count; return this; }
    public DataCameraSetShootMode setPeriod(int period) { this.period = period; return this; }
    public DataCameraSetShootMode setType(ShootType type) { this.type = type.name(); return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("camera.ShootMode", this.type);
        SimulatedAircraft.put("camera.ShootCount", this.count);
        SimulatedAircraft.put("camera.ShootPeriod", this.period);
    }
}
