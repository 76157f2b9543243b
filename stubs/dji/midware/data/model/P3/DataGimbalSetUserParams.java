// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Writes one gimbal user parameter, kept as "param." + its name (read by ParamInfoManager). */
public class DataGimbalSetUserParams extends SimulatedCommand {
    private static final DataGimbalSetUserParams instance = new DataGimbalSetUserParams();
    private String name;
    private Number value;

    public static DataGimbalSetUserParams getInstance() { return instance; }

    public DataGimbalSetUserParams setParam(String name, Number value) {
        this.name = name;
        this.value = value;
        return this;
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put("param." + this.name, this.value);
    }
}
