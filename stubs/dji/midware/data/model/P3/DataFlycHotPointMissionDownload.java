// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo.CAMERA_DIR;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo.ROTATION_DIR;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo.TO_START_POINT_MODE;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Reads back the hot-point mission: what DataFlycStartHotPointMissionWithInfo stored ("flyc.hp.*"). */
public class DataFlycHotPointMissionDownload extends SimulatedCommand {
    private static final DataFlycHotPointMissionDownload instance = new DataFlycHotPointMissionDownload();

    public static DataFlycHotPointMissionDownload getInstance() { return instance; }
    public int getResult() { return SimulatedAircraft.get("flyc.hp.result", 0); }
    public double getHotPointLatitude() { return SimulatedAircraft.get("flyc.hp.latitude", 0.0d); }
    public double getHotPointLongitude() { return SimulatedAircraft.get("flyc.hp.longitude", 0.0d); }
    public double getHotPointAttitude() { return SimulatedAircraft.get("flyc.hp.altitude", 0.0d); }
    public double getHotPointRadius() { return SimulatedAircraft.get("flyc.hp.radius", 0.0d); }
    public float getHotPointAngleSpeed() { return SimulatedAircraft.get("flyc.hp.velocity", 0.0f); }
    public ROTATION_DIR getHotPointClockWise() { return SimulatedAircraft.get("flyc.hp.rotationDir", ROTATION_DIR.ANTI_CLOCKWISE); }
    public TO_START_POINT_MODE getHotPointToStartPointMode() { return SimulatedAircraft.get("flyc.hp.toStartPointMode", TO_START_POINT_MODE.NORTH); }
    public CAMERA_DIR getHotPointCameraDir() { return SimulatedAircraft.get("flyc.hp.cameraDir", CAMERA_DIR.FORWARD); }
}
