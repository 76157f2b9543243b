package dji.sdk.FlightController;

/**
* This class provides all the information the Geo Zone obj has.
 * @see  NoFlyZoneManager
 */
public class NoFlyZoneInfo implements Comparable {
    /**This enum defines the No Fly Zone's type.*/
    public enum NoFlyZoneType {
        /**
         * Values have gaps, so any value without an entry, such as 2 or 10, maps to Unknown in
         * fromValue.
         */
        Airport (0),
        Special_Zone (1),
        Military_Zone (3),
        Commercial_Airport (4),
        Private_Commercial_Airport (5),
        Recreational_Airport (6),
        Private_Recreational_Airport (7),
        Heliport (8),
        National_Park (9),
        Power_Plant (16),
        Prison (17),
        School (18),
        Stadium (19),
        Prohibited_Special_Use_Airspace (20), //(SUA) Special Use Airspace
        Restricted_Special_User_Airspace (21), // (SUA) Special Use Airspace
        Temporary_Flight_Restriction (22),
        Unknown (255);
        /**
        * The element's value.
         */
        private int value;
        private NoFlyZoneType(int value) {
            this.value = value;
        }

        /**
         * Gets the element's type depending on its value.
         */
        public static NoFlyZoneType fromValue(int value) {
            // Unknown is the fallback when nothing matches, so this never returns null.
            NoFlyZoneType type = NoFlyZoneType.Unknown;
            for (int i = 0; i < NoFlyZoneType.values().length; ++i) {
                if (NoFlyZoneType.values()[i].matchesValue(value)) {
                    type = NoFlyZoneType.values()[i];
                    break;
                }
            }
            return type;
        }
        /**
         * Gets the element's value.
         */
        public int getValue() {
            return this.value;
        }
        /**
         * Checks if the element's value is same with target value.
         */
        public boolean matchesValue(int value) {
            return this.value == value;
        }
    }
    /**
     * This enum defines the No Fly Zone's level.
     */
    public enum NoFlyZoneLevel {
        Warning_NoFlyZone (0),
        Authorization_NoFlyZone (1),
        Restricted_NoFlyZone (2),
        Unknown (255);

        private int value;

        private NoFlyZoneLevel(int value) {
            this.value = value;
        }

        /**
         * Gets the element's level depending on its value.
         */
        public static NoFlyZoneLevel fromValue(int value) {
            // Unknown is the fallback when nothing matches, so this never returns null.
            NoFlyZoneLevel level = NoFlyZoneLevel.Unknown;
            for (int i = 0; i < NoFlyZoneLevel.values().length; ++i) {
                if (NoFlyZoneLevel.values()[i].matchesValue(value)) {
                    level = NoFlyZoneLevel.values()[i];
                    break;
                }
            }
            return level;
        }

        /**
         * Gets the element's value.
         */
        public int getValue() {
            return this.value;
        }

        /**
         * Checks if the element's value is same with target value or not.
         */
        public boolean matchesValue(int value) {
            return this.value == value;
        }

    }


    /**
     * This is a non-static inner class, so creating one needs an enclosing NoFlyZoneInfo instance.
     */
    public class ZoneBounds {
      public int left;
      public int top;
      public int right;
      public int bottom;
        public NoFlyZoneType type;

        public ZoneBounds(int left, int top, int right, int bottom, NoFlyZoneType type) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.type = type;
        }
    }


    public double latitude;
    public double longitude;

    public int radius;
    /**This is the type of the Geo Zone.*/
    public NoFlyZoneType type;
    /**This is a level of Geo Zone.*/
    public NoFlyZoneLevel level;
    public int index;
    /**This is name of the Geo Zone*/
    public String name;
    public String country;
    /**The zone's start and end time.*/
    public long startTime, endTime;
    /**The source id of this Geo Zone database.*/
    public int sourceId;
    /**The url of the gep zone.*/
    public String url;
    /**The version of this geo zone.*/
    public int version;

    private int zoneKey;

    /**
     * The constructor stores every argument as given and does not validate any of them. The
     * index is also the zone's key.
     */
    public NoFlyZoneInfo(double latitude, double longitude, int radius, NoFlyZoneType type, NoFlyZoneLevel level, int index, String name, String country, long startTime, long endTime, int sourceId, String url, int version) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.type = type;
        this.level = level;
        this.index = index;
        this.zoneKey = index;
        this.name = name;
        this.country = country;
        this.startTime = startTime;
        this.endTime = endTime;
        this.sourceId = sourceId;
        this.url = url;
        this.version = version;
    }


    /**
     * Returns 0 when zoneKey and version both match. Otherwise it orders by latitude, then by
     * longitude. Zones at the same point compare as 0 even when their keys differ. A null argument
     * throws NullPointerException.
     */
    public int compareWith(NoFlyZoneInfo data) {
        int result = 0;
        if (this.zoneKey != data.zoneKey || this.version != data.version) {
            if (this.latitude > data.latitude) {
                result = 1;
            } else if (this.latitude < data.latitude) {
                result = -1;
            } else {
                if (this.longitude > data.longitude) {
                    result = 1;
                } else if (this.longitude < data.longitude) {
                    result = -1;
                } else {
                    result = 0;
                }
            }
        }
        return result;
    }

    @Override
    public int compareTo(Object another) {
        // The cast is unchecked, so an argument that is not a NoFlyZoneInfo throws
        // ClassCastException.
        return compareWith((NoFlyZoneInfo) another);
    }
}
