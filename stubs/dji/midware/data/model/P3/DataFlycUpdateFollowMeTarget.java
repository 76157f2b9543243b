// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Moves the follow-me target (radians); the aircraft keeps it under "flyc.fm.latitude/longitude". */
public class DataFlycUpdateFollowMeTarget extends SimulatedCommand {
    private static final DataFlycUpdateFollowMeTarget instance = new DataFlycUpdateFollowMeTarget();
    private double latitude;
    private double longitude;

    public static DataFlycUpdateFollowMeTarget getInstance() { return instance; }
    public DataFlycUpdateFollowMeTarget setLatitude(double latitude) { this.latitude = latitude; return this; }
    public DataFlycUpdateFollowMeTarget setLongitude(double longitude) { this.longitude = longitude; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.fm.latitude", latitude);
        SimulatedAircraft.put("flyc.fm.longitude", longitude);
    }
}
