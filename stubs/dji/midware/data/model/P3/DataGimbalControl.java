// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** Gimbal control; the SDK layer only uses its work modes. */
public class DataGimbalControl {
    public enum MODE {
        YawNoFollow(0),
        FPV(1),
        YawFollow(2),
        OTHER(100);

        private final int value;

        MODE(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        public static MODE find(int value) {
            for (MODE mode : values()) {
                if (mode.value == value) {
                    return mode;
                }
            }
            return OTHER;
        }
    }
}
