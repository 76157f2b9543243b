// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.base;

import dji.midware.data.config.P3.Ccode;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of the simulated aircraft: what Set commands (or a test) stored, read back by Get
 * commands, one key namespace per command family (e.g. "camera.aeLock"). A test can make every
 * command fail with a given code.
 */
public final class SimulatedAircraft {
    private static final Map<String, Object> state = new HashMap<>();
    private static Ccode failure;

    private SimulatedAircraft() {
    }

    public static synchronized void put(String key, Object value) {
        state.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T defaultValue) {
        return state.containsKey(key) ? (T) state.get(key) : defaultValue;
    }

    /** Every command answers onFailure(ccode) until failWith(null). */
    public static synchronized void failWith(Ccode ccode) {
        failure = ccode;
    }

    public static synchronized Ccode failure() {
        return failure;
    }

    public static synchronized void reset() {
        state.clear();
        failure = null;
    }
}
