// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.manager.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.params.P3.ParamInfo;

/**
 * The flight controller parameters last read or written. The simulated aircraft keeps each one
 * under "param." + its name (0 until set).
 */
public class ParamManager {
    public static ParamInfo read(String name) {
        return new ParamInfo(name, SimulatedAircraft.get("param." + name, (Number) 0));
    }
}
