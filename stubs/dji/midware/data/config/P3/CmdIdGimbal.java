// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.config.P3;

public class CmdIdGimbal {
    public enum CmdIdType {
        GetControlDirection(0x1e),
        SetControlDirection(0x1d);

        private final int value;

        CmdIdType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }
}
