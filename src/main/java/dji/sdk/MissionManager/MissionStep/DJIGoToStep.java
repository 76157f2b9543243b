package dji.sdk.MissionManager.MissionStep;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.MissionManager.DJIWaypoint;
import dji.sdk.MissionManager.DJIWaypointMission;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIMissionManagerError;

/**
 * This class encapsulates the method to go to a specific GPS location.
 */

public class DJIGoToStep extends DJIWaypointStep {

    /**
     * 181 lies outside every valid latitude and longitude, so it marks a coordinate as not yet
     * set.
     */
    private double mTargetLatitude = 181;
    private double mTargetLongitude = 181;
    private double mAircraftLatitude = 181;
    private double mAircraftLongitude = 181;
    private float mTargetAltitude;
    private float mAircraftAltitude;


    private DJIFlightController mFlightController;
    private DJIFlightControllerDataType.DJIFlightControllerCurrentState mCurrentState;
    private DJIMissionManager mMissionManager;


    /**
     * DJIGoToStep constructor.
     *
     * @param targetLatitude  :The target latitude
     * @param targetLongitude :The target longitude
     * @param targetAltitude  :The target altitude
     */
    public DJIGoToStep(double targetLatitude, double targetLongitude, float targetAltitude,
                       final DJIBaseComponent.DJICompletionCallback callback
    ) {
        super(new DJIWaypointMission(), callback);
        this.mTargetLatitude = targetLatitude;
        this.mTargetLongitude = targetLongitude;
        this.mTargetAltitude = targetAltitude;
        this.mWaypointMission.autoFlightSpeed = 8.0f;
    }

    /**
     * DJIGoToStep constructor.
     *
     * @param targetLatitude  :The target latitude
     * @param targetLongitude :The target longitude
     */

    public DJIGoToStep(double targetLatitude, double targetLongitude, DJIBaseComponent.DJICompletionCallback callback) {
        // The current height is converted with a division by 10, e.g. 1234 gives 123.4, assuming
        // the raw value is in tenths of a metre.
        this(targetLatitude, targetLongitude, DataOsdGetPushCommon.getInstance().getHeight() / 10.0f, callback);
    }

    /**
     * DJIGoToStep constructor.
     *
     * @param targetAltitude  :The target altitude
     */
    public DJIGoToStep(float targetAltitude, DJIBaseComponent.DJICompletionCallback callback) {
        // Targets the aircraft's current position, so this step changes only the altitude.
        this(DataOsdGetPushCommon.getInstance().getLatitude(), DataOsdGetPushCommon.getInstance().getLongitude(), targetAltitude, callback);
    }

    /**
     * Bounds are exclusive, so exactly ±90 or ±180 is rejected. The run method treats a rejected
     * position as the aircraft having no usable fix.
     */
    static boolean checkValidGPSCoordinate(double latitude, double longitude) {
        return (latitude > -90 && latitude < 90 && longitude > -180 && longitude < 180);
    }

    /**
     * This method is used to get the auto flight speed of the go to step.
     *
     * @return The auto flight speed.
     */
    public float getFlightSpeed() {
        return mWaypointMission.autoFlightSpeed;
    }

    /**
     * This method is used to set the auto flight speed of the go to step.
     *
     * @param flightSpeed The auto flight speed.
     */
    public void setFlightSpeed(float flightSpeed) {
        this.mWaypointMission.autoFlightSpeed = flightSpeed;
    }

    @Override
    public void run() {
        mAircraftLatitude = DataOsdGetPushCommon.getInstance().getLatitude();
        mAircraftLongitude = DataOsdGetPushCommon.getInstance().getLongitude();
        mAircraftAltitude = DataOsdGetPushCommon.getInstance().getHeight() / 10.0f;

        if (checkValidGPSCoordinate(mAircraftLatitude, mAircraftLongitude) == false) {
            DJILogHelper.getInstance().LOGD("", "Go to step aircraft not in the air: lat: " + mAircraftLatitude + ", lng: " + mAircraftLongitude, true, true);
            stepComplete(DJIMissionManagerError.MISSION_RESULT_AIRCRAFT_NOT_IN_THE_AIR);
        } else {
            DJIWaypoint start, target;
            start = new DJIWaypoint(mAircraftLatitude, mAircraftLongitude, mAircraftAltitude);
            target = new DJIWaypoint(mTargetLatitude, mTargetLongitude, mTargetAltitude);
            // Builds a two-waypoint route from the current position to the target, since a
            // waypoint mission needs at least two points.
            mWaypointMission.addWaypoint(start);
            mWaypointMission.addWaypoint(target);

            mWaypointMission.maxFlightSpeed = 15.0f;
            mWaypointMission.finishedAction = DJIWaypointMission.DJIWaypointMissionFinishedAction.NoAction;
            mWaypointMission.headingMode = DJIWaypointMission.DJIWaypointMissionHeadingMode.Auto;
            mWaypointMission.flightPathMode = DJIWaypointMission.DJIWaypointMissionFlightPathMode.Normal;

            // The inherited step uploads and executes the configured mission and reports
            // completion.
            super.run();
        }

    }

}
