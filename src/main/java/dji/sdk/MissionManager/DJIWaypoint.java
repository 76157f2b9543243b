/*
 * Plain data for one waypoint, held in public fields with defaults. Actions are meant to be
 * appended through addAction, which caps the list and keeps hasAction in step with it. Each of the
 * enums carries an integer code through value() and find(). find falls back to a fixed default for
 * any code it does not list.
 */
package dji.sdk.MissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One point of a waypoint mission: position (degrees, metres), heading, corner radius, turn
 * direction, gimbal pitch, and the actions done on reaching it.
 */
public class DJIWaypoint {
    /**
     * This cap is checked only by addAction. Because waypointActions is public, items added to it
     * directly are not counted against it.
     */
    public static final int DJI_WAYPOINT_MAX_ACTION_COUNT = 15;
    public double latitude;
    public double longitude;
    public float altitude;
    public short heading = 0;
    public float cornerRadiusInMeters = 0.2f;
    public DJIWaypointTurnMode turnMode = DJIWaypointTurnMode.Clockwise;
    public float gimbalPitch = 0.0f;
    /**
     * addAction sets this to true, and nothing in this class sets it back to false.
     */
    public boolean hasAction = false;
    public int actionTimeoutInSeconds = 60;
    public int actionRepeatTimes = 1;
    public List<DJIWaypointAction> waypointActions = new ArrayList<DJIWaypointAction>();

    public DJIWaypoint(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    /**
     * At most 15 actions; adding one marks the waypoint as having actions.
     */
    public boolean addAction(DJIWaypointAction action) {
        // A null action leaves the waypoint unchanged. With 15 actions already present, adding
        // another returns false and the list stays at 15.
        if (action == null || this.waypointActions.size() >= DJI_WAYPOINT_MAX_ACTION_COUNT) {
            return false;
        }
        this.waypointActions.add(action);
        this.hasAction = true;
        return true;
    }

    public enum DJIWaypointTurnMode {
        Clockwise(0),
        CounterClockwise(1);

        private int value;

        DJIWaypointTurnMode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Unknown values map to Clockwise.
         */
        public static DJIWaypointTurnMode find(int value) {
            // find scans the values in order. For example, find(1) gives CounterClockwise and
            // find(7) gives Clockwise.
            for (DJIWaypointTurnMode mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return Clockwise;
        }
    }

    public enum DJIWaypointActionType {
        Stay(0),
        StartTakePhoto(1),
        StartRecord(2),
        StopRecord(3),
        RotateAircraft(4),
        RotateGimbalPitch(5);

        private int value;

        DJIWaypointActionType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Unknown values map to Stay.
         */
        public static DJIWaypointActionType find(int value) {
            // For example, find(5) gives RotateGimbalPitch, while find(-1) or find(6) gives Stay.
            for (DJIWaypointActionType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return Stay;
        }
    }

    /**
     * An action and its parameter: milliseconds for Stay, degrees for the rotations.
     */
    public static class DJIWaypointAction {
        /**
         * These fields are public and not checked here. The meaning of mActionParam depends on
         * mActionType.
         */
        public DJIWaypointActionType mActionType;
        public int mActionParam;

        public DJIWaypointAction(DJIWaypointActionType actionType, int actionParam) {
            this.mActionType = actionType;
            this.mActionParam = actionParam;
        }
    }
}
