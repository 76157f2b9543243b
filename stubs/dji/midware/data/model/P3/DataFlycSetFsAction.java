// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Writes the failsafe action ("flyc.fsAction"). */
public class DataFlycSetFsAction extends SimulatedCommand {
    private static final DataFlycSetFsAction instance = new DataFlycSetFsAction();
    private DataFlycGetFsAction.FLYC_FS_ACTION fsAction;

    public static DataFlycSetFsAction getInstance() { return instance; }
    public DataFlycSetFsAction setFsAction(DataFlycGetFsAction.FLYC_FS_ACTION fsAction) { this.fsAction = fsAction; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.fsAction", fsAction);
    }
}
