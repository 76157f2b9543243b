// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.ACTION_ON_RC_LOST;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.FINISH_ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.GIMBAL_PITCH_MODE;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.GOTO_FIRST_POINT_ACTION;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.TRACE_MODE;
import dji.midware.data.model.P3.DataFlycUploadWayPointMissionMsg.YAW_MODE;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads back the waypoint mission header: what DataFlycUploadWayPointMissionMsg stored ("flyc.wpm.*"). */
public class DataFlycDownloadWayPointMissionMsg extends SimulatedCommand {
    private static final DataFlycDownloadWayPointMissionMsg instance = new DataFlycDownloadWayPointMissionMsg();
    private boolean getted;

    public static DataFlycDownloadWayPointMissionMsg getInstance() { return instance; }

    @Override
    protected void apply() {
        getted = true;
    }

    /** True once the aircraft has answered. */
    public boolean isGetted() { return getted; }
    public int getWayPointCount() { return SimulatedAircraft.get("flyc.wpm.count", 0); }
    public float getCmdSpeed() { return SimulatedAircraft.get("flyc.wpm.cmdSpeed", 0.0f); }
    public float getIdleSpeed() { return SimulatedAircraft.get("flyc.wpm.idleSpeed", 0.0f); }
    public FINISH_ACTION getFinishAction() { return SimulatedAircraft.get("flyc.wpm.finishAction", FINISH_ACTION.NONE); }
    public YAW_MODE getYawMode() { return SimulatedAircraft.get("flyc.wpm.yawMode", YAW_MODE.AUTO); }
    public TRACE_MODE getTraceMode() { return SimulatedAircraft.get("flyc.wpm.traceMode", TRACE_MODE.POINT_TO_POINT); }
    public int getRepeatNum() { return SimulatedAircraft.get("flyc.wpm.repeatNum", 0); }
    public int getGotoFirstFlag() { return SimulatedAircraft.get("flyc.wpm.gotoFirst", GOTO_FIRST_POINT_ACTION.SAFELY).value(); }
    public ACTION_ON_RC_LOST getActionOnRCLost() { return SimulatedAircraft.get("flyc.wpm.actionOnRCLost", ACTION_ON_RC_LOST.EXIT_WP); }
    public GIMBAL_PITCH_MODE getGimbalPitchMode() { return SimulatedAircraft.get("flyc.wpm.gimbalPitchMode", GIMBAL_PITCH_MODE.PITCH_FREE); }
    public double getHPLat() { return SimulatedAircraft.get("flyc.wpm.hpLat", 0.0d); }
    public double getHPLng() { return SimulatedAircraft.get("flyc.wpm.hpLng", 0.0d); }
}
