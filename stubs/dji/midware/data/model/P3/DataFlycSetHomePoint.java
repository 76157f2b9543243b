// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sets the home point ("flyc.home.latitude", "flyc.home.longitude", degrees). */
public class DataFlycSetHomePoint extends SimulatedCommand {
    private static final DataFlycSetHomePoint instance = new DataFlycSetHomePoint();
    private double latitude;
    private double longitude;

    public static DataFlycSetHomePoint getInstance() { return instance; }
    public DataFlycSetHomePoint setLatitude(double latitude) { this.latitude = latitude; return this; }
    public DataFlycSetHomePoint setLongitude(double longitude) { this.longitude = longitude; return this; }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.home.latitude", latitude);
        SimulatedAircraft.put("flyc.home.longitude", longitude);
    }
}
