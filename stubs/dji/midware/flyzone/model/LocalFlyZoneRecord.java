// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.flyzone.model;

/** A fly zone from the local database. */
public class LocalFlyZoneRecord extends FlyZoneRecord {
    public LocalFlyZoneRecord(double latitude, double longitude, int radius, int type, int level, int index, String name, String country, long startTime, long endTime, int sourceId, String url, int version) {
        super(latitude, longitude, radius, type, level, index, name, country, startTime, endTime, sourceId, url, version);
    }
}
