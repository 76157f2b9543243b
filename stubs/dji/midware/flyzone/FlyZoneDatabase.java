// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.flyzone;

import android.content.Context;

import dji.midware.flyzone.model.AirMapFlyZoneRecord;
import dji.midware.flyzone.model.LocalFlyZoneRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The fly-zone database: holds the zones a test added (local and AirMap records) and answers which
 * lie near a point. The data source is "local" unless a test sets "airmap".
 */
public class FlyZoneDatabase {
    private static final FlyZoneDatabase instance = new FlyZoneDatabase();
    private final List<Object> zones = new ArrayList<>();
    private String dataSource = "local";

    public static FlyZoneDatabase getInstance() { return instance; }
    public static FlyZoneDatabase getInstance(Context context) { return instance; }
    public String getDataSource() { return dataSource; }
    public void setDataSource(String dataSource) { this.dataSource = dataSource; }
    public synchronized void addZone(Object record) { zones.add(record); }
    public synchronized void clear() { zones.clear(); }

    /** The zones of the given record class whose edge lies within radius meters of the point. */
    public synchronized <T> List<T> queryZones(Class<T> recordClass, double latitude, double longitude, int radius) {
        List<T> result = new ArrayList<>();
        for (Object zone : zones) {
            if (!recordClass.isInstance(zone)) {
                continue;
            }
            double zoneLatitude;
            double zoneLongitude;
            int zoneRadius;
            if (zone instanceof LocalFlyZoneRecord) {
                LocalFlyZoneRecord record = (LocalFlyZoneRecord) zone;
                zoneLatitude = record.latitude;
                zoneLongitude = record.longitude;
                zoneRadius = record.radius;
            } else {
                AirMapFlyZoneRecord record = (AirMapFlyZoneRecord) zone;
                zoneLatitude = record.latitude;
                zoneLongitude = record.longitude;
                zoneRadius = record.radius;
            }
            if (distance(latitude, longitude, zoneLatitude, zoneLongitude) - zoneRadius <= radius) {
                result.add(recordClass.cast(zone));
            }
        }
        return result;
    }

    // Great-circle distance in meters.
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
