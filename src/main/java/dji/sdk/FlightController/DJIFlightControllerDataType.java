package dji.sdk.FlightController;

/**
 * The flight controller's value types: locations and the aircraft's current state.
 */
public class DJIFlightControllerDataType {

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

    public static class DJIFlightControllerCurrentState {
        private float velocityX;
        private float velocityY;
        private float velocityZ;

        public float getVelocityX() {
            return velocityX;
        }

        public float getVelocityY() {
            return velocityY;
        }

        public float getVelocityZ() {
            return velocityZ;
        }
    }
}
