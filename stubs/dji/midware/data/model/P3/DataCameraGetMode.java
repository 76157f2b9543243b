// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

/** The camera's work mode, read from "camera.Mode" (stored by DataCameraSetByKey "Mode"). */
public class DataCameraGetMode extends DataBaseCameraGetting {

    public enum MODE {
        TAKEPHOTO(0),
        RECORD(1),
        PLAYBACK(2),
        DOWNLOAD(3),
        OTHER(255);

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

    public MODE getMode() {
        return MODE.find(getValue());
    }
}
