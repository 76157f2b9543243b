// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Subscribes a push slot to parameters: "flyc.pushGroup." + index keeps the names (null = slot unused). */
public class DataFlycPushParamsConfig extends SimulatedCommand {
    private static final DataFlycPushParamsConfig instance = new DataFlycPushParamsConfig();
    private int index;
    private int groupId;
    private int dataStart;
    private String[] paramNames;

    public static DataFlycPushParamsConfig getInstance() { return instance; }
    public DataFlycPushParamsConfig setIndex(int index) { this.index = index; return this; }
    public DataFlycPushParamsConfig setGroupId(int groupId) { this.groupId = groupId; return this; }
    public DataFlycPushParamsConfig setDataStart(int dataStart) { this.dataStart = dataStart; return this; }
    public DataFlycPushParamsConfig setParamNames(String[] paramNames) { this.paramNames = paramNames; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.pushGroup." + index, paramNames);
    }
}
