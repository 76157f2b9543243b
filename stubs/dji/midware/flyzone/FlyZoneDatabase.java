// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.flyzone;

import android.content.Context;
import android.location.Location;

import dji.midware.flyzone.model.FlyZoneRecord;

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
            FlyZoneRecord record = (FlyZoneRecord) zone;
            float[] distance = new float[1];
            Location.distanceBetween(latitude, longitude, record.latitude, record.longitude, distance);
            if (distance[0] - record.radius <= radius) {
                result.add(recordClass.cast(zone));
            }
        }
        return result;
    }
}
