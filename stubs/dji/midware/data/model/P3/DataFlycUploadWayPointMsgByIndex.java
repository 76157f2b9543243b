// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

import java.util.ArrayList;

/**
 * Uploads one waypoint; the aircraft keeps it under "flyc.wp.INDEX.*". The aircraft's answer code
 * is "flyc.wp.result" (0 unless a test stored another).
 */
public class DataFlycUploadWayPointMsgByIndex extends SimulatedCommand {
    private static final DataFlycUploadWayPointMsgByIndex instance = new DataFlycUploadWayPointMsgByIndex();
    private int index;
    private double latitude;
    private double longitude;
    private float altitude;
    private float dampingDis;
    private TURNMODE turnMode = TURNMODE.CLOCKWISE;
    private boolean hasAction;
    private int actionTimeLimit;
    private short tgtPitch;
    private short tgtYaw;
    private int actionNum;
    private int actionRepeat;
    private ArrayList<ACTION> actionList = new ArrayList<>();
    private ArrayList<Integer> paramsList = new ArrayList<>();

    public static DataFlycUploadWayPointMsgByIndex getInstance() { return instance; }
    public void setIndex(int index) { this.index = index; }
    /** Radians. */
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setLongtitude(double longitude) { this.longitude = longitude; }
    public void setAltitude(float altitude) { this.altitude = altitude; }
    public void setDampingDis(float dampingDis) { this.dampingDis = dampingDis; }
    public void setTurnMode(TURNMODE turnMode) { this.turnMode = turnMode; }
    public void setHasAction(boolean hasAction) { this.hasAction = hasAction; }
    public void setActionTimeTimit(int actionTimeLimit) { this.actionTimeLimit = actionTimeLimit; }
    /** Tenths of a degree. */
    public void setTgtPitch(short tgtPitch) { this.tgtPitch = tgtPitch; }
    public void setTgtYaw(short tgtYaw) { this.tgtYaw = tgtYaw; }
    public void setActionNum(int actionNum) { this.actionNum = actionNum; }
    public void setActionRepeat(int actionRepeat) { this.actionRepeat = actionRepeat; }
    public void setActionList(ArrayList<ACTION> actionList) { this.actionList = actionList; }
    public void setParamsList(ArrayList<Integer> paramsList) { this.paramsList = paramsList; }
    public int getResult() { return SimulatedAircraft.get("flyc.wp.result", 0); }

    @Override
    protected void apply() {
        String k = "flyc.wp." + index + ".";
        SimulatedAircraft.put(k + "latitude", latitude);
        SimulatedAircraft.put(k + "longitude", longitude);
        SimulatedAircraft.put(k + "altitude", altitude);
        SimulatedAircraft.put(k + "dampingDis", dampingDis);
        SimulatedAircraft.put(k + "turnMode", turnMode);
        SimulatedAircraft.put(k + "hasAction", hasAction);
        SimulatedAircraft.put(k + "actionTimeLimit", actionTimeLimit);
        SimulatedAircraft.put(k + "tgtPitch", tgtPitch);
        SimulatedAircraft.put(k + "tgtYaw", tgtYaw);
        SimulatedAircraft.put(k + "actionNum", actionNum);
        SimulatedAircraft.put(k + "actionRepeat", actionRepeat);
        SimulatedAircraft.put(k + "actionList", new ArrayList<>(actionList));
        SimulatedAircraft.put(k + "paramsList", new ArrayList<>(paramsList));
    }

    public enum ACTION {
        WP_ACTION_STAY(0), WP_ACTION_SIMPLE_SHOT(1), WP_ACTION_VIDEO_START(2), WP_ACTION_VIDEO_STOP(3),
        WP_ACTION_CRAFT_YAW(4), WP_ACTION_GIMBAL_YAW(5);
        private final int value;
        ACTION(int value) { this.value = value; }
        public int value() { return value; }
        public static ACTION find(int value) {
            for (ACTION v : values()) if (v.value == value) return v;
            return WP_ACTION_STAY;
        }
    }

    public enum TURNMODE {
        CLOCKWISE(0), ANTI_CLOSEWISE(1);
        private final int value;
        TURNMODE(int value) { this.value = value; }
        public int value() { return value; }
    }
}
