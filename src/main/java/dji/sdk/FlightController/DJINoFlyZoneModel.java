package dji.sdk.FlightController;

import java.util.ArrayList;

/**
 * A no-fly zone the flight controller reports, as its bounds and type.
 */
public class DJINoFlyZoneModel {
    private int left;
    private int top;
    private int right;
    private int bottom;
    private NoFlyZoneInfo.NoFlyZoneType type;

    public DJINoFlyZoneModel(int left, int top, int right, int bottom, NoFlyZoneInfo.NoFlyZoneType type) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.type = type;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public NoFlyZoneInfo.NoFlyZoneType getType() {
        return type;
    }

    /**
     * The flight controller's latest no-fly state, written by NoFlyZoneManager on each push (shared
     * by all instances).
     */
    public static class DJINoFlyZoneState {
        static NoFlyZoneManager.NoFlyZoneProximity noFlyZoneState = NoFlyZoneManager.NoFlyZoneProximity.None;
        static NoFlyZoneManager.NoFlyZoneAction noFlyZoneAction = NoFlyZoneManager.NoFlyZoneAction.None;
        static ArrayList<DJINoFlyZoneModel> noFlyZonesinFlightController;

        public NoFlyZoneManager.NoFlyZoneProximity getNoFlyZoneState() {
            return noFlyZoneState;
        }

        public NoFlyZoneManager.NoFlyZoneAction getNoFlyZoneAction() {
            return noFlyZoneAction;
        }

        /** Null when the flight controller reports no zone. */
        public ArrayList<DJINoFlyZoneModel> getNoFlyZones() {
            return noFlyZonesinFlightController;
        }
    }
}
