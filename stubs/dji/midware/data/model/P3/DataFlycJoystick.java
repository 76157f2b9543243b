// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.P3;

import dji.midware.data.model.base.SimulatedAircraft;
import dji.midware.data.model.base.SimulatedCommand;

/** Sends one virtual stick packet; the simulated aircraft keeps the last as "flyc.joystick.*". */
public class DataFlycJoystick extends SimulatedCommand {
    private static final DataFlycJoystick instance = new DataFlycJoystick();
    private byte flag;
    private float yaw;
    private float pitch;
    private float roll;
    private float throttle;

    public static DataFlycJoystick getInstance() { return instance; }
    public DataFlycJoystick setFlag(byte flag) { this.flag = flag; return this; }
    public DataFlycJoystick setYaw(float yaw) { this.yaw = yaw; return this; }
    public DataFlycJoystick setPitch(float pitch) { this.pitch = pitch; return this; }
    public DataFlycJoystick setRoll(float roll) { this.roll = roll; return this; }
    public DataFlycJoystick setThrottle(float throttle) { this.throttle = throttle; return this; }

    public void start() {
        start(null);
    }

    @Override
    protected void apply() {
        SimulatedAircraft.put("flyc.joystick.flag", flag);
        SimulatedAircraft.put("flyc.joystick.yaw", yaw);
        SimulatedAircraft.put("flyc.joystick.pitch", pitch);
        SimulatedAircraft.put("flyc.joystick.roll", roll);
        SimulatedAircraft.put("flyc.joystick.throttle", throttle);
    }
}
