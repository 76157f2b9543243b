// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.flyzone.model;

/** A limit area the flight controller reports: its bounds and the aircraft's zone type code. */
public class FlightLimitArea {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int type;

    public FlightLimitArea(int left, int top, int right, int bottom, int type) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.type = type;
    }
}
