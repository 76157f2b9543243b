/*
 * Immutable latitude and longitude pair; the constructor takes latitude first and checks no range,
 * so any doubles are kept as given.
 */
package dji.sdk.util;

/** A latitude and longitude in degrees. */
public class DJILocationCoordinate2D {
    private final double latitude;
    private final double longitude;

    public DJILocationCoordinate2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }
}
