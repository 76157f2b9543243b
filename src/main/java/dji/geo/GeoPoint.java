/*
 * Holds a geographic position as double latitude and longitude plus float altitude and accuracy,
 * which the shorter constructors set to zero. The text form is "latitude,longitude", written by
 * toString and read by parse, and position comparisons look only at the two coordinates.
 */
package dji.geo;

public class GeoPoint {
    public double latitude;
    public double longitude;
    public float altitude;
    public float accuracy;

    public GeoPoint(double latitude, double longitude) {
        this(latitude, longitude, 0.0f);
    }

    public GeoPoint(double latitude, double longitude, float altitude) {
        this(latitude, longitude, altitude, 0.0f);
    }

    public GeoPoint(double latitude, double longitude, float altitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
    }

    /**
     * Needs exactly two comma-separated parts, else it returns null; "1.5,2.5" gives latitude 1.5,
     * longitude 2.5 and zero altitude, and a non-numeric part throws NumberFormatException.
     */
    public static GeoPoint parse(String string) {
        String[] strings = string.split(",");
        if (strings.length != 2) {
            return null;
        }
        return new GeoPoint(Double.valueOf(strings[0]).doubleValue(), Double.valueOf(strings[1]).doubleValue());
    }

    public boolean isValid() {
        // Coordinates within 1e-8 of zero fail, so a point on the equator or the prime meridian,
        // such as (0, 10), is reported invalid.
        return Math.abs(this.latitude) > 1.0E-8d && Math.abs(this.longitude) > 1.0E-8d && Math.abs(this.latitude) <= 90.0d && Math.abs(this.longitude) <= 180.0d;
    }

    public boolean isSamePosition(GeoPoint geoPoint) {
        if (geoPoint == null || geoPoint.latitude != this.latitude || geoPoint.longitude != this.longitude) {
            return false;
        }
        return true;
    }

    /**
     * Compares latitude and longitude as exact doubles and ignores altitude and accuracy.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof GeoPoint)) {
            return false;
        }
        GeoPoint g = (GeoPoint) obj;
        if (g.latitude == this.latitude && g.longitude == this.longitude) {
            return true;
        }
        return false;
    }

    public String toString() {
        return this.latitude + "," + this.longitude;
    }
}
