/*
 * Checks GeoPoint parsing, validity and position comparison, and the WGS84 ellipsoid constants and
 * datum naming.
 */
package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dji.geo.GeoPoint;
import geo.datum.WGS84Datum;
import geo.ellipsoid.WGS84Ellipsoid;

import org.junit.Test;

public class GeodesyTest {

    @Test
    public void parsesAndComparesGeoPoints() {
        GeoPoint point = GeoPoint.parse("47.5,8.25");
        // A delta of 0 works because 47.5 and 8.25 are exact binary fractions.
        assertEquals(47.5, point.latitude, 0);
        assertEquals(8.25, point.longitude, 0);
        assertTrue(point.isValid());
        // The test expects the altitude argument to play no part in the comparison.
        assertTrue(point.isSamePosition(new GeoPoint(47.5, 8.25, 100f)));
        assertNull(GeoPoint.parse("47.5"));
        // The test expects both points to be rejected: latitude 91 lies past the pole, and (0.5,
        // 0) fails as well.
        assertFalse(new GeoPoint(0.5, 0).isValid());
        assertFalse(new GeoPoint(91, 8).isValid());
    }

    @Test
    public void wgs84EllipsoidHasItsAxesAndEccentricity() {
        WGS84Ellipsoid ellipsoid = WGS84Ellipsoid.getInstance();
        assertEquals(6378137.0, ellipsoid.getSemiMajorAxis(), 1e-6);
        assertEquals(6356752.3142, ellipsoid.getSemiMinorAxis(), 1e-3);
        // For WGS84, e² = 2f − f², with f = 1/298.257223563, gives about 0.00669438.
        assertEquals(0.00669438, ellipsoid.getEccentricitySquared(), 1e-8);
        assertTrue(WGS84Datum.getInstance().toString().startsWith(WGS84Datum.getInstance().getName()));
    }
}
