// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Starts an orientation (IOC) mode ("flyc.ioc"); answer code "flyc.ioc.result" (0 = accepted, what a test stored). */
public class DataFlycStartIoc extends SimulatedCommand {
    private static final DataFlycStartIoc instance = new DataFlycStartIoc();
    private IOCType mode;

    public enum IOCType {
        CourseLock(1), HomeLock(2), OTHER(100);

        private final int data;

        IOCType(int data) { this.data = data; }

        public static IOCType find(int value) {
            for (IOCType type : values()) {
                if (type.data == value) {
                    return type;
                }
            }
            return OTHER;
        }
    }

    public static DataFlycStartIoc getInstance() { return instance; }
    public DataFlycStartIoc setMode(IOCType mode) { this.mode = mode; return this; }
    public int getResult() { return SimulatedAircraft.get("flyc.ioc.result", 0); }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.ioc", mode);
    }
}
