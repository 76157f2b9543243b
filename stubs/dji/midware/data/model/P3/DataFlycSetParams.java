// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Writes flight controller parameters, each as "param." + its name (read back with ParamManager). */
public class DataFlycSetParams extends SimulatedCommand {
    private String[] names;
    private Number[] values;

    public void setNames(String[] names) { this.names = names; }
    public void setValues(Number[] values) { this.values = values; }
    public void setParamNames(String[] names) { this.names = names; }
    public void setParamValues(Number[] values) { this.values = values; }

    @Override
    protected void apply() {
        for (int i = 0; i < names.length; i++) {
            SimulatedAircraft.put("param." + names[i], values[i]);
        }
    }
}
