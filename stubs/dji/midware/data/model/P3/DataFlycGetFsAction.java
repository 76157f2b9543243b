// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads the failsafe action ("flyc.fsAction", written by DataFlycSetFsAction). */
public class DataFlycGetFsAction extends SimulatedCommand {
    private static final DataFlycGetFsAction instance = new DataFlycGetFsAction();

    public enum FLYC_FS_ACTION {
        Hover(0), Landing(1), GoHome(2), OTHER(100);

        private final int data;

        FLYC_FS_ACTION(int data) { this.data = data; }
        public int value() { return data; }

        public static FLYC_FS_ACTION find(int value) {
            for (FLYC_FS_ACTION action : values()) {
                if (action.data == value) {
                    return action;
                }
            }
            return OTHER;
        }
    }

    public static DataFlycGetFsAction getInstance() { return instance; }
    public FLYC_FS_ACTION getFsAction() { return SimulatedAircraft.get("flyc.fsAction", FLYC_FS_ACTION.OTHER); }
}
