package dji.sdk.FlightController;

import java.util.ArrayList;

/**
 * A no-fly zone the flight controller reports, as its bounds and type.
 */
public class DJINoFlyZoneModel {
    private int right;
    private NoFlyZoneInfo.NoFlyZoneType type;

    public DJINoFlyZoneModel(int left, int top, int right, int bottom, NoFlyZoneInfo.NoFlyZoneType type) {
        this.right = right;
        this.type = type;
    }

    public int getRight() {
        return right;
    }

    public NoFlyZoneInfo.NoFlyZoneType getType() {
        return type;
    }

    /**
     * The flight controller's latest no-fly state, written by NoFlyZoneManager on each push (shared
     * by all instances).
     */
    public static class DJINoFlyZoneState {
        /**
         * These start at None and the zone list stays null until the fields are first assigned.
         */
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
