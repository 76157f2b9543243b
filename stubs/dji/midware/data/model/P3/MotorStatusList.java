// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;

import java.util.ArrayList;
import java.util.List;

/**
 * The motors' states from the last error-state answer: one Motor per value of the simulated
 * aircraft's "motor.modes" (an int[] of DataErrorStateRequest.StateColor values; none by default).
 */
public class MotorStatusList {
    private static final MotorStatusList instance = new MotorStatusList();

    public static class Motor {
        public int mode;
    }

    public static MotorStatusList getInstance() {
        return instance;
    }

    public List<Motor> getMotors() {
        List<Motor> motors = new ArrayList<Motor>();
        for (int mode : (int[]) SimulatedAircraft.get("motor.modes", new int[0])) {
            Motor motor = new Motor();
            motor.mode = mode;
            motors.add(motor);
        }
        return motors;
    }
}
