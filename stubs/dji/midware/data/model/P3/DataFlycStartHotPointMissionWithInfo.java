// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Starts a hot-point mission; the aircraft keeps it under "flyc.hp.*" (coordinates in radians).
 * Answer code "flyc.hp.result" (0 unless a test stored another).
 */
public class DataFlycStartHotPointMissionWithInfo extends SimulatedCommand {
    private static final DataFlycStartHotPointMissionWithInfo instance = new DataFlycStartHotPointMissionWithInfo();
    private double latitude;
    private double longitude;
    private double altitude;
    private double radius;
    private float velocity;
    private ROTATION_DIR rotationDir = ROTATION_DIR.ANTI_CLOCKWISE;
    private CAMERA_DIR cameraDir = CAMERA_DIR.FORWARD;
    private TO_START_POINT_MODE toStartPointMode = TO_START_POINT_MODE.NORTH;

    public static DataFlycStartHotPointMissionWithInfo getInstance() { return instance; }
    public DataFlycStartHotPointMissionWithInfo setLatitude(double latitude) { this.latitude = latitude; return this; }
    public DataFlycStartHotPointMissionWithInfo setLongitude(double longitude) { this.longitude = longitude; return this; }
    public DataFlycStartHotPointMissionWithInfo setAltitude(double altitude) { this.altitude = altitude; return this; }
    public DataFlycStartHotPointMissionWithInfo setRadious(double radius) { this.radius = radius; return this; }
    public DataFlycStartHotPointMissionWithInfo setVelocity(float velocity) { this.velocity = velocity; return this; }
    public DataFlycStartHotPointMissionWithInfo setRotationDir(ROTATION_DIR rotationDir) { this.rotationDir = rotationDir; return this; }
    public DataFlycStartHotPointMissionWithInfo setCameraDir(CAMERA_DIR cameraDir) { this.cameraDir = cameraDir; return this; }
    public DataFlycStartHotPointMissionWithInfo setToStartPointMode(TO_START_POINT_MODE mode) { this.toStartPointMode = mode; return this; }
    public int getResult() { return SimulatedAircraft.get("flyc.hp.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.hp.latitude", latitude);
        SimulatedAircraft.put("flyc.hp.longitude", longitude);
        SimulatedAircraft.put("flyc.hp.altitude", altitude);
        SimulatedAircraft.put("flyc.hp.radius", radius);
        SimulatedAircraft.put("flyc.hp.velocity", velocity);
        SimulatedAircraft.put("flyc.hp.rotationDir", rotationDir);
        SimulatedAircraft.put("flyc.hp.cameraDir", cameraDir);
        SimulatedAircraft.put("flyc.hp.toStartPointMode", toStartPointMode);
    }

    public enum ROTATION_DIR {
        ANTI_CLOCKWISE(0), CLOCKWISE(1);
        private final int value;
        ROTATION_DIR(int value) { this.value = value; }
        public int value() { return value; }
        public static ROTATION_DIR find(int value) {
            for (ROTATION_DIR v : values()) if (v.value == value) return v;
            return ANTI_CLOCKWISE;
        }
    }

    public enum CAMERA_DIR {
        FORWARD(0), TOWARDS_HOTPOINT(1), AWAY_FROM_HOTPOINT(2), RC(3), INITIAL(4), BACKWARD(5);
        private final int value;
        CAMERA_DIR(int value) { this.value = value; }
        public int value() { return value; }
        public static CAMERA_DIR find(int value) {
            for (CAMERA_DIR v : values()) if (v.value == value) return v;
            return FORWARD;
        }
    }

    public enum TO_START_POINT_MODE {
        NORTH(0), SOUTH(1), WEST(2), EAST(3), NEAREST(4);
        private final int value;
        TO_START_POINT_MODE(int value) { this.value = value; }
        public int value() { return value; }
        public static TO_START_POINT_MODE find(int value) {
            for (TO_START_POINT_MODE v : values()) if (v.value == value) return v;
            return NORTH;
        }
    }
}
