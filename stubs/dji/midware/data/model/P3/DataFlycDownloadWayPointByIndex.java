// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMsgByIndex.TURNMODE;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

import java.util.ArrayList;

/** Reads back the waypoint at an index: what DataFlycUploadWayPointMsgByIndex stored ("flyc.wp.INDEX.*"). */
public class DataFlycDownloadWayPointByIndex extends SimulatedCommand {
    private static final DataFlycDownloadWayPointByIndex instance = new DataFlycDownloadWayPointByIndex();
    private int index;

    public static DataFlycDownloadWayPointByIndex getInstance() { return instance; }
    public DataFlycDownloadWayPointByIndex setIndex(int index) { this.index = index; return this; }
    public int getResult() { return SimulatedAircraft.get("flyc.wp.result", 0); }
    private <T> T get(String field, T def) { return SimulatedAircraft.get("flyc.wp." + index + "." + field, def); }
    public double getLatitude() { return get("latitude", 0.0d); }
    public double getLongitude() { return get("longitude", 0.0d); }
    public float getAltitude() { return get("altitude", 0.0f); }
    public short getHeading() { return get("tgtYaw", (short) 0); }
    public float getDampingDis() { return get("dampingDis", 0.0f); }
    public int getActionTimeTimit() { return get("actionTimeLimit", 0); }
    public TURNMODE getTurnMode() { return get("turnMode", TURNMODE.CLOCKWISE); }
    public boolean hasAction() { return get("hasAction", false); }
    public short getTgtPitch() { return get("tgtPitch", (short) 0); }
    public int getActionNum() { return get("actionNum", 0); }
    public int getActionRepeat() { return get("actionRepeat", 0); }
    public ArrayList<ACTION> getActionList() { return get("actionList", new ArrayList<ACTION>()); }
    public ArrayList<Integer> getParamsList() { return get("paramsList", new ArrayList<Integer>()); }
}
