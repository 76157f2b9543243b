/*
 * Collects the flight controller's value types: coordinate holders, enums that pair each constant
 * with the aircraft's integer code, a virtual stick packet, per-IMU calibration state and the
 * current-state snapshot. Enums with a find method scan values() in declaration order and fall
 * back to Unknown for a code with no match. The state classes have public getters but
 * package-private setters, so only code in this package fills them.
 */
package dji.sdk.FlightController;

/**
 * The flight controller's value types: locations, the aircraft's current state, modes, virtual
 * stick data, IMU and compass calibration.
 */
public class DJIFlightControllerDataType {

    /**
     * Immutable once built: the fields are set only by the constructor and have getters only.
     */
    public static class DJILocationCoordinate2D {
        private double latitude;
        private double longitude;

        public DJILocationCoordinate2D(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    /**
     * Altitude is a float while latitude and longitude are doubles; like the 2D type it has no
     * setters.
     */
    public static class DJILocationCoordinate3D {
        private double latitude;
        private double longitude;
        private float altitude;

        public DJILocationCoordinate3D(double latitude, double longitude, float altitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.altitude = altitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public float getAltitude() {
            return altitude;
        }
    }

    /** The flight controller's modes; the values are the aircraft's FLYC_STATE codes. */
    public enum DJIFlightControllerFlightMode {
        /**
         * Codes 18 to 22 have no constant, so find turns them into Unknown.
         */
        ManualMode(0),
        AttitudeMode(1),
        AttitudeCourseLock(2),
        AttitudeHover(3),
        HoverMode(4),
        GPSBlake(5),
        GPSAtti(6),
        GPSCourseLock(7),
        GPSHomeLock(8),
        GPSHotPoint(9),
        AssistedTakeOff(10),
        AutoTakeOff(11),
        AutoLanding(12),
        AttiLanding(13),
        GPSWaypoint(14),
        GoHome(15),
        ClickGo(16),
        Joystick(17),
        AttitudeLimited(23),
        GPSAttiLimited(24),
        GPSFollowMe(25),
        Unknown(255);

        private final int data;

        DJIFlightControllerFlightMode(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        /**
         * A linear scan over the 22 constants: find(15) gives GoHome, find(20) gives Unknown.
         */
        public static DJIFlightControllerFlightMode find(int value) {
            for (DJIFlightControllerFlightMode mode : values()) {
                if (mode.data == value) {
                    return mode;
                }
            }
            return Unknown;
        }
    }

    /** Battery level the aircraft reports against its go-home and land-now thresholds. */
    public enum DJIAircraftRemainingBatteryState {
        /**
         * Codes 0 to 2; any other code reads back as Unknown through find.
         */
        Normal(0),
        Low(1),
        VeryLow(2),
        Unknown(255);

        private final int data;

        DJIAircraftRemainingBatteryState(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        public static DJIAircraftRemainingBatteryState find(int value) {
            for (DJIAircraftRemainingBatteryState state : values()) {
                if (state.data == value) {
                    return state;
                }
            }
            return Unknown;
        }
    }

    /** What the aircraft does when it loses the remote controller's signal. */
    public enum DJIFlightFailsafeOperation {
        Hover(0),
        Landing(1),
        GoHome(2),
        Unknown(255);

        private final int data;

        DJIFlightFailsafeOperation(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        /**
         * find(2) gives GoHome; a code of 3 or more other than 255 gives Unknown.
         */
        public static DJIFlightFailsafeOperation find(int value) {
            for (DJIFlightFailsafeOperation operation : values()) {
                if (operation.data == value) {
                    return operation;
                }
            }
            return Unknown;
        }
    }

    /** Orientation (IOC) modes; the values are the aircraft's IOC types. */
    public enum DJIFlightOrientationMode {
        /**
         * Has no find, so a code read from the aircraft is not mapped back here;
         * DefaultAircraftHeading uses 255, the code the other enums give to Unknown.
         */
        CourseLock(1),
        HomeLock(2),
        DefaultAircraftHeading(255);

        private final int data;

        DJIFlightOrientationMode(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }
    }

    /**
     * Each virtual stick mode enum has exactly two constants coded 0 and 1, with value() but no
     * find and no Unknown.
     */
    public enum DJIVirtualStickFlightCoordinateSystem {
        Ground(0),
        Body(1);

        private final int data;

        DJIVirtualStickFlightCoordinateSystem(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }
    }

    public enum DJIVirtualStickRollPitchControlMode {
        Angle(0),
        Velocity(1);

        private final int data;

        DJIVirtualStickRollPitchControlMode(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }
    }

    public enum DJIVirtualStickVerticalControlMode {
        /**
         * Here Velocity is 0, the reverse of the roll-pitch enum where Velocity is 1, so the codes
         * of the two enums do not line up.
         */
        Velocity(0),
        Position(1);

        private final int data;

        DJIVirtualStickVerticalControlMode(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }
    }

    public enum DJIVirtualStickYawControlMode {
        Angle(0),
        AngularVelocity(1);

        private final int data;

        DJIVirtualStickYawControlMode(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }
    }

    /** One virtual stick packet; the ranges depend on the control modes. */
    public static class DJIVirtualStickFlightControlData {
        /**
         * The four axis values are stored as given, with no range check here.
         */
        private float pitch;
        private float roll;
        private float yaw;
        private float verticalThrottle;

        public DJIVirtualStickFlightControlData(float pitch, float roll, float yaw, float verticalThrottle) {
            this.pitch = pitch;
            this.roll = roll;
            this.yaw = yaw;
            this.verticalThrottle = verticalThrottle;
        }

        public float getPitch() {
            return pitch;
        }

        public float getRoll() {
            return roll;
        }

        public float getYaw() {
            return yaw;
        }

        /**
         * Yaw is the only field with a setter; the others are fixed by the constructor.
         */
        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getVerticalThrottle() {
            return verticalThrottle;
        }
    }

    public enum DJICompassCalibrationStatus {
        /**
         * Horizontal and Vertical are the two in-progress steps that DJICompass.isCalibrating
         * checks for.
         */
        None(0),
        Horizontal(1),
        Vertical(2),
        Succeeded(3),
        Failed(4),
        Unknown(255);

        private final int data;

        DJICompassCalibrationStatus(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        /**
         * find(4) gives Failed; find(5) gives Unknown.
         */
        public static DJICompassCalibrationStatus find(int value) {
            for (DJICompassCalibrationStatus status : values()) {
                if (status.data == value) {
                    return status;
                }
            }
            return Unknown;
        }
    }

    public enum DJIIMUCalibrationStatus {
        /**
         * Successful is 2 here while the compass enum uses 3 for Succeeded, so the two sets of
         * codes differ.
         */
        None(0),
        Calibrating(1),
        Successful(2),
        Failed(3),
        Unknown(255);

        private final int data;

        DJIIMUCalibrationStatus(int data) {
            this.data = data;
        }

        public int value() {
            return this.data;
        }

        /**
         * find(1) gives Calibrating; codes above 3 other than 255 give Unknown.
         */
        public static DJIIMUCalibrationStatus find(int value) {
            for (DJIIMUCalibrationStatus status : values()) {
                if (status.data == value) {
                    return status;
                }
            }
            return Unknown;
        }
    }

    /** One IMU's calibration state, read from the flight controller's parameters. */
    public static class DJIIMUState {
        /**
         * imuId and calibrationProgress are 0 and the status None until the setters run.
         */
        private int imuId;
        private DJIIMUCalibrationStatus calibrationStatus = DJIIMUCalibrationStatus.None;
        private int calibrationProgress;

        public int getIMUID() {
            return imuId;
        }

        public DJIIMUCalibrationStatus getCalibrationStatus() {
            return calibrationStatus;
        }

        public int getCalibrationProgress() {
            return calibrationProgress;
        }

        void setIMUID(int imuId) {
            this.imuId = imuId;
        }

        void setCalibrationStatus(DJIIMUCalibrationStatus calibrationStatus) {
            this.calibrationStatus = calibrationStatus;
        }

        void setCalibrationProgress(int calibrationProgress) {
            this.calibrationProgress = calibrationProgress;
        }

    }

    /** Errors the flight controller reports in its pushed state. */
    public enum DJIFCAircraftError {
        /**
         * Carries no codes; the two constants are known by name and ordinal only.
         */
        IMUInitFailed,
        MotorStartFailed
    }

    /**
     * The aircraft's state as last pushed: location (altitude in meters above take-off), velocities
     * in m/s (north, east, down), home, flight mode and GPS satellites.
     */
    public static class DJIFlightControllerCurrentState {
        /**
         * Starts at (0, 0, 0) so getAircraftLocation returns an object before any state is set.
         */
        private DJILocationCoordinate3D aircraftLocation = new DJILocationCoordinate3D(0, 0, 0);
        private float velocityX;
        private float velocityY;
        private float velocityZ;
        /**
         * Home starts at (0, 0) with homePointSet false; the flag tells whether the coordinates
         * are real.
         */
        private DJILocationCoordinate2D homeLocation = new DJILocationCoordinate2D(0, 0);
        private boolean homePointSet;
        /**
         * Unknown until a mode is set, while remainingBattery starts at Normal.
         */
        private DJIFlightControllerFlightMode flightMode = DJIFlightControllerFlightMode.Unknown;
        private int satelliteCount;
        private boolean flying;
        private DJIAircraftRemainingBatteryState remainingBattery = DJIAircraftRemainingBatteryState.Normal;

        public DJILocationCoordinate3D getAircraftLocation() {
            return aircraftLocation;
        }

        public float getVelocityX() {
            return velocityX;
        }

        public float getVelocityY() {
            return velocityY;
        }

        public float getVelocityZ() {
            return velocityZ;
        }

        public DJILocationCoordinate2D getHomeLocation() {
            return homeLocation;
        }

        public boolean isHomePointSet() {
            return homePointSet;
        }

        public DJIFlightControllerFlightMode getFlightMode() {
            return flightMode;
        }

        public int getSatelliteCount() {
            return satelliteCount;
        }

        public boolean isFlying() {
            return flying;
        }

        public DJIAircraftRemainingBatteryState getRemainingBattery() {
            return remainingBattery;
        }

        /**
         * Stores the reference it is given; the coordinate types have no setters, so the stored
         * value cannot change afterwards.
         */
        void setAircraftLocation(DJILocationCoordinate3D aircraftLocation) {
            this.aircraftLocation = aircraftLocation;
        }

        /**
         * Takes the axes as X, Y, Z; each call overwrites all three.
         */
        void setVelocity(float velocityX, float velocityY, float velocityZ) {
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            this.velocityZ = velocityZ;
        }

        /**
         * The coordinates and the flag are set in one call, so they only change as a pair.
         */
        void setHomeLocation(DJILocationCoordinate2D homeLocation, boolean homePointSet) {
            this.homeLocation = homeLocation;
            this.homePointSet = homePointSet;
        }

        void setFlightMode(DJIFlightControllerFlightMode flightMode) {
            this.flightMode = flightMode;
        }

        void setSatelliteCount(int satelliteCount) {
            this.satelliteCount = satelliteCount;
        }

        void setFlying(boolean flying) {
            this.flying = flying;
        }

        void setRemainingBattery(DJIAircraftRemainingBatteryState remainingBattery) {
            this.remainingBattery = remainingBattery;
        }
    }
}
