// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.flyzone.model;

/** A fly zone record of either database. Radius in meters, times in milliseconds. */
public abstract class FlyZoneRecord {
    public double latitude;
    public double longitude;
    public int radius;
    public int type;
    public int level;
    public int index;
    public String name;
    public String country;
    public long startTime;
    public long endTime;
    public int sourceId;
    public String url;
    public int version;

    protected FlyZoneRecord(double latitude, double longitude, int radius, int type, int level, int index, String name, String country, long startTime, long endTime, int sourceId, String url, int version) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.type = type;
        this.level = level;
        this.index = index;
        this.name = name;
        this.country = country;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sourceId = sourceId;
        this.url = url;
        this.version = version;
    }
}
