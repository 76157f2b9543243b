/*
 * Describes a mission that circles a point and runs it through the flight controller. Public
 * fields hold the centre coordinates, altitude, radius, angular velocity, direction, start point
 * and heading. Each control method sets up a singleton data request and starts it with a callback
 * object that reports back to the caller. Start checks the radius range and the coordinates before
 * it sends anything. Download uses the shared DJIMissionManager.inProcess flag to refuse
 * overlapping requests, and its callback clears that flag.
 */
package dji.sdk.MissionManager;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataFlycCancelHotPointMission;
import dji.midware.data.model.P3.DataFlycHotPointMissionDownload;
import dji.midware.data.model.P3.DataFlycHotPointMissionSwitch;
import dji.midware.data.model.P3.DataFlycStartHotPointMissionWithInfo;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

public class DJIHotPointMission extends DJIMission {
    /**
     * Radius bounds shared by startMissionExecution and maxAngularVelocityForRadius; a radius
     * outside them is rejected by both.
     */
    public static final float DJI_HOTPOINT_MAX_RADIUS = 500.0f;
    public static final float DJI_HOTPOINT_MIN_RADIUS = 5.0f;
    private static final String TAG = "DJIHotPointMission";
    public float angularVelocity = 10.0f;
    public boolean isClockwise;
    public double altitude = 20.0d;
    public DJIHotPointHeading heading;
    /**
     * 181 lies outside the range of any real latitude or longitude, so these defaults are not a
     * real position until they are assigned.
     */
    public double latitude = 181.0d;
    public double longitude = 181.0d;
    public double radius = 5.0d;
    public DJIHotPointStartPoint startPoint;

    /**
     * The wire values do not follow declaration order: AlongCircleLookingBackwards is declared
     * second but sends 5.
     */
    public enum DJIHotPointHeading {
        AlongCircleLookingForwards(0),
        AlongCircleLookingBackwards(5),
        TowardsHotPoint(1),
        AwayFromHotPoint(2),
        ControlledByRemoteController(3),
        UsingInitialHeading(4);
        
        private int value;

        private DJIHotPointHeading(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        /**
         * Does a linear search over values(). An unknown code falls back to
         * AlongCircleLookingForwards instead of null; for example, find(9) returns the forwards
         * heading.
         */
        public static DJIHotPointHeading find(int value) {
            DJIHotPointHeading type = AlongCircleLookingForwards;
            for (int i = 0; i < DJIHotPointHeading.values().length; i++) {
                if (DJIHotPointHeading.values()[i]._equals(value)) {
                    return DJIHotPointHeading.values()[i];
                }
            }
            return type;
        }
    }

    /**
     * Holds the execution state and the current distance to the centre. The setters are
     * package-private, so only code in this package can update a status after it is built.
     */
    public static class DJIHotPointMissionStatus extends DJIMissionProgressStatus {
        private float mCurrentRadius = 0.0f;
        private DJIMissionManagerError mError;
        private DJIHotpointMissionExecutionState mExecutionState;

        public DJIHotPointMissionStatus(DJIHotpointMissionExecutionState executionState, float radius, DJIError error) {
            super(error);
            this.mExecutionState = executionState;
            this.mCurrentRadius = radius;
        }

        public DJIHotpointMissionExecutionState getExecutionState() {
            return this.mExecutionState;
        }

        public float getCurrentDistanceToHotpoint() {
            return this.mCurrentRadius;
        }

        void setCurrentRadius(float radius) {
            this.mCurrentRadius = radius;
        }

        void setExecState(DJIHotpointMissionExecutionState state) {
            this.mExecutionState = state;
        }
    }

    public enum DJIHotPointStartPoint {
        North(0),
        South(1),
        West(2),
        East(3),
        Nearest(4);
        
        private int value;

        private DJIHotPointStartPoint(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        /**
         * An unmatched code returns North.
         */
        public static DJIHotPointStartPoint find(int value) {
            DJIHotPointStartPoint type = North;
            for (int i = 0; i < DJIHotPointStartPoint.values().length; i++) {
                if (DJIHotPointStartPoint.values()[i]._equals(value)) {
                    return DJIHotPointStartPoint.values()[i];
                }
            }
            return type;
        }
    }

    public enum DJIHotpointMissionExecutionState {
        Initializing(0),
        Moving(1),
        Paused(2);
        
        private int value;

        private DJIHotpointMissionExecutionState(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public boolean _equals(int value) {
            return this.value == value;
        }

        /**
         * An unmatched code returns Initializing.
         */
        public static DJIHotpointMissionExecutionState find(int value) {
            DJIHotpointMissionExecutionState type = Initializing;
            for (int i = 0; i < DJIHotpointMissionExecutionState.values().length; i++) {
                if (DJIHotpointMissionExecutionState.values()[i]._equals(value)) {
                    return DJIHotpointMissionExecutionState.values()[i];
                }
            }
            return type;
        }
    }

    /**
     * Sets the mission to counterclockwise, start from Nearest and face TowardsHotPoint. The field
     * initializers supply altitude 20, radius 5 and angular velocity 10.
     */
    public DJIHotPointMission() {
        super(DJIMissionType.Hotpoint);
        this.isClockwise = false;
        this.startPoint = DJIHotPointStartPoint.Nearest;
        this.heading = DJIHotPointHeading.TowardsHotPoint;
    }

    /**
     * Calls this() first so that every default is in place before the coordinates are overwritten.
     */
    public DJIHotPointMission(double lat, double lon) {
        this();
        this.latitude = lat;
        this.longitude = lon;
    }

    /**
     * Converts radians to degrees as 180·r/π.
     */
    private static double Degree(double r) {
        return 180.0d * r / Math.PI;
    }

    /**
     * Radii outside 5 to 500 return 0. Worked examples: radius 5 gives maxNorm 2.0 and velocity
     * √10 ≈ 3.162, and 3.162/5 rad ≈ 36.237° gives 36.2. Radius 30 gives √105 ≈ 10.25, capped to
     * 10, and 10/30 rad ≈ 19.099° gives 19.0. Radius 100 gives 10/100 rad ≈ 5.73° and returns 5.7.
     */
    public static double maxAngularVelocityForRadius(double radius) {
        if (radius < DJI_HOTPOINT_MIN_RADIUS || radius > DJI_HOTPOINT_MAX_RADIUS) {
            return 0.0d;
        }
        double maxNorm;
        // maxNorm rises linearly from 2.0 at radius 5 to 3.5 at radius 30 and stays at 3.5 beyond
        // that. The velocity √(maxNorm·r) is the speed at which v²/r equals maxNorm.
        if (radius >= 30.0d) {
            maxNorm = 3.5d;
        } else {
            maxNorm = (float) ((((radius - 5.0d) / 25.0d) * 1.5d) + 2.0d);
        }
        double velocity = Math.sqrt(maxNorm * radius);
        if (velocity > 10.0d) {
            velocity = 10.0d;
        }
        // v/r is an angular rate in radians. It is converted to degrees and floored to one decimal
        // place, so rounding can never push the result above the limit.
        return Math.floor(Math.toDegrees(velocity / radius) * 10.0d) / 10.0d;
    }

    @Override
    void pauseMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        DataFlycHotPointMissionSwitch.getInstance().setSwitch(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.PAUSE).start(new HotPointPauseCallback(this, callback));
    }

    @Override
    void resumeMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        DataFlycHotPointMissionSwitch.getInstance().setSwitch(DataFlycHotPointMissionSwitch.HOTPOINTMISSIONSWITCH.RESUME).start(new HotPointResumeCallback(this, callback));
    }

    @Override
    void startMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // Parameters that fail a check are reported through the dispatcher and nothing is sent to
        // the aircraft.
        if (this.radius > DJI_HOTPOINT_MAX_RADIUS || this.radius < DJI_HOTPOINT_MIN_RADIUS) {
            if (callback != null) {
                CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
            }
        } else if (DJIMissionManager.checkValidGPSCoordinate(this.latitude, this.longitude)) {
            // Coordinates are converted to radians, isClockwise is sent as 1 or 0, and heading and
            // startPoint are sent as their wire values.
            DataFlycStartHotPointMissionWithInfo.getInstance().setLatitude(DJIMissionManager.Radian(this.latitude)).setLongitude(DJIMissionManager.Radian(this.longitude)).setAltitude(this.altitude).setRadious(this.radius).setVelocity(this.angularVelocity).setRotationDir(DataFlycStartHotPointMissionWithInfo.ROTATION_DIR.find(this.isClockwise ? 1 : 0)).setCameraDir(DataFlycStartHotPointMissionWithInfo.CAMERA_DIR.find(this.heading.value())).setToStartPointMode(DataFlycStartHotPointMissionWithInfo.TO_START_POINT_MODE.find(this.startPoint.value())).start(new HotPointStartCallback(this, callback));
        } else {
            CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_MISSION_PARAM_INVALID);
        }
    }

    @Override
    void stopMissionExecution(DJIBaseComponent.DJICompletionCallback callback) {
        // The stop callback also disables mission execution when the cancel succeeds.
        DataFlycCancelHotPointMission.getInstance().start(new HotPointStopCallback(callback));
    }

    @Override
    void uploadMission(DJIMissionProgressHandler handler, DJIBaseComponent.DJICompletionCallback callback) {
        // Uploading sends no mission parameters here; it only enables mission execution, and the
        // callback then marks the mission ready.
        DJIMissionManager.setMissionExecutionEnable(true, new HotPointUploadCallback(handler, callback));
    }

    @Override
    void downloadMission(DJIMissionProgressHandler handler, DJIBaseComponent.DJICompletionCallbackWith<DJIMission> callback) {
        // A second download while one is pending fails at once with MISSION_RESULT_FAILED. The
        // flag is set before the request starts and is cleared in both callback paths.
        if (DJIMissionManager.inProcess) {
            CallbackDispatcher.postCompletionWithError(callback, DJIMissionManagerError.MISSION_RESULT_FAILED);
            return;
        }
        DJIMissionManager.inProcess = true;
        DataFlycHotPointMissionDownload hotPointMissionDownload = DataFlycHotPointMissionDownload.getInstance();
        hotPointMissionDownload.start(new HotPointDownloadCallback(hotPointMissionDownload, handler, callback));
    }
}
