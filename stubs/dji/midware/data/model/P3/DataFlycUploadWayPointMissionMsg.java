// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Uploads the waypoint mission header; the aircraft keeps it under "flyc.wpm.*". */
public class DataFlycUploadWayPointMissionMsg extends SimulatedCommand {
    private static final DataFlycUploadWayPointMissionMsg instance = new DataFlycUploadWayPointMissionMsg();
    private int wayPointCount;
    private float cmdSpeed;
    private float idleSpeed;
    private FINISH_ACTION finishAction = FINISH_ACTION.NONE;
    private YAW_MODE yawMode = YAW_MODE.AUTO;
    private TRACE_MODE traceMode = TRACE_MODE.POINT_TO_POINT;
    private int repeatNum;
    private GOTO_FIRST_POINT_ACTION gotoFirstFlag = GOTO_FIRST_POINT_ACTION.SAFELY;
    private ACTION_ON_RC_LOST actionOnRCLost = ACTION_ON_RC_LOST.EXIT_WP;
    private GIMBAL_PITCH_MODE gimbalPitchMode = GIMBAL_PITCH_MODE.PITCH_FREE;
    private double hpLat;
    private double hpLng;

    public static DataFlycUploadWayPointMissionMsg getInstance() { return instance; }
    public void setWayPointCount(int wayPointCount) { this.wayPointCount = wayPointCount; }
    public void setCmdSpeed(float cmdSpeed) { this.cmdSpeed = cmdSpeed; }
    public void setIdleSpeed(float idleSpeed) { this.idleSpeed = idleSpeed; }
    public void setFinishAction(FINISH_ACTION finishAction) { this.finishAction = finishAction; }
    public void setYawMode(YAW_MODE yawMode) { this.yawMode = yawMode; }
    public void setTraceMOde(TRACE_MODE traceMode) { this.traceMode = traceMode; }
    public void setRepeatNum(int repeatNum) { this.repeatNum = repeatNum; }
    public void seGotoFirstFlag(GOTO_FIRST_POINT_ACTION gotoFirstFlag) { this.gotoFirstFlag = gotoFirstFlag; }
    public void setActionOnRCLost(ACTION_ON_RC_LOST actionOnRCLost) { this.actionOnRCLost = actionOnRCLost; }
    public void seGimbalPitchMode(GIMBAL_PITCH_MODE gimbalPitchMode) { this.gimbalPitchMode = gimbalPitchMode; }
    /** Point of interest, in radians. */
    public void seHPLat(double hpLat) { this.hpLat = hpLat; }
    public void seHPLng(double hpLng) { this.hpLng = hpLng; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.wpm.count", wayPointCount);
        SimulatedAircraft.put("flyc.wpm.cmdSpeed", cmdSpeed);
        SimulatedAircraft.put("flyc.wpm.idleSpeed", idleSpeed);
        SimulatedAircraft.put("flyc.wpm.finishAction", finishAction);
        SimulatedAircraft.put("flyc.wpm.yawMode", yawMode);
        SimulatedAircraft.put("flyc.wpm.traceMode", traceMode);
        SimulatedAircraft.put("flyc.wpm.repeatNum", repeatNum);
        SimulatedAircraft.put("flyc.wpm.gotoFirst", gotoFirstFlag);
        SimulatedAircraft.put("flyc.wpm.actionOnRCLost", actionOnRCLost);
        SimulatedAircraft.put("flyc.wpm.gimbalPitchMode", gimbalPitchMode);
        SimulatedAircraft.put("flyc.wpm.hpLat", hpLat);
        SimulatedAircraft.put("flyc.wpm.hpLng", hpLng);
    }

    public enum FINISH_ACTION {
        NONE(0), GO_HOME(1), AUTO_LAND(2), BACK_TO_FIRST(3), KEEP_ON(4);
        private final int value;
        FINISH_ACTION(int value) { this.value = value; }
        public int value() { return value; }
        public static FINISH_ACTION find(int value) {
            for (FINISH_ACTION v : values()) if (v.value == value) return v;
            return NONE;
        }
    }

    public enum YAW_MODE {
        AUTO(0), LOCK_AS_START(1), RC(2), WAYPOINT(3), POINT_OF_INTEREST(4);
        private final int value;
        YAW_MODE(int value) { this.value = value; }
        public int value() { return value; }
        public static YAW_MODE find(int value) {
            for (YAW_MODE v : values()) if (v.value == value) return v;
            return AUTO;
        }
    }

    public enum TRACE_MODE {
        POINT_TO_POINT(0), CURVE(1);
        private final int value;
        TRACE_MODE(int value) { this.value = value; }
        public int value() { return value; }
        public static TRACE_MODE find(int value) {
            for (TRACE_MODE v : values()) if (v.value == value) return v;
            return POINT_TO_POINT;
        }
    }

    public enum GOTO_FIRST_POINT_ACTION {
        SAFELY(0), POINT_TO_POINT(1);
        private final int value;
        GOTO_FIRST_POINT_ACTION(int value) { this.value = value; }
        public int value() { return value; }
        public static GOTO_FIRST_POINT_ACTION find(int value) {
            for (GOTO_FIRST_POINT_ACTION v : values()) if (v.value == value) return v;
            return SAFELY;
        }
    }

    public enum ACTION_ON_RC_LOST { EXIT_WP, CONTINUE_WP }

    public enum GIMBAL_PITCH_MODE { PITCH_FREE, PITCH_SMOOTH }
}
