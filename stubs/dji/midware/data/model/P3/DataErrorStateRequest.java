// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedCommand;

/**
 * Asks the flight controller for its error state. The answer (each motor's state color) is what
 * MotorStatusList then reads from the simulated aircraft.
 */
public class DataErrorStateRequest extends SimulatedCommand {
    private static final DataErrorStateRequest instance = new DataErrorStateRequest();
    private Command command;

    public enum Command {
        ASK_ERR_STATE
    }

    /** A motor's state color: GRAY 0, GREEN 1, GREEN_FLASH 2; any other value is OTHER. */
    public enum StateColor {
        GRAY(0), GREEN(1), GREEN_FLASH(2), OTHER(-1);

        private final int value;

        StateColor(int value) {
            this.value = value;
        }

        public static StateColor ofValue(int value) {
            for (StateColor color : values()) {
                if (color.value == value) {
                    return color;
                }
            }
            return OTHER;
        }
    }

    public static DataErrorStateRequest getInstance() {
        return instance;
    }

    public DataErrorStateRequest setCommand(Command command) {
        this.command = command;
        return this;
    }
}
