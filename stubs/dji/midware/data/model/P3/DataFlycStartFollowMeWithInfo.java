// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/**
 * Starts a follow-me mission on a target position; the aircraft keeps it under "flyc.fm.*"
 * (coordinates in radians). Answer code "flyc.fm.result" (0 unless a test stored another).
 */
public class DataFlycStartFollowMeWithInfo extends SimulatedCommand {
    private static final DataFlycStartFollowMeWithInfo instance = new DataFlycStartFollowMeWithInfo();
    private double latitude;
    private double longitude;
    private float altitude;
    private int heading;

    public static DataFlycStartFollowMeWithInfo getInstance() { return instance; }
    public DataFlycStartFollowMeWithInfo setLatitude(double latitude) { this.latitude = latitude; return this; }
    public DataFlycStartFollowMeWithInfo setLongitude(double longitude) { this.longitude = longitude; return this; }
    public DataFlycStartFollowMeWithInfo setAltitude(float altitude) { this.altitude = altitude; return this; }
    public DataFlycStartFollowMeWithInfo setHeading(int heading) { this.heading = heading; return this; }
    public int getResult() { return SimulatedAircraft.get("flyc.fm.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.fm.latitude", latitude);
        SimulatedAircraft.put("flyc.fm.longitude", longitude);
        SimulatedAircraft.put("flyc.fm.altitude", altitude);
        SimulatedAircraft.put("flyc.fm.heading", heading);
    }
}
