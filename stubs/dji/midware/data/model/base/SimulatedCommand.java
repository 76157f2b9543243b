// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.base;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.Ccode;

/**
 * A command to the simulated aircraft. Set commands store their values in apply(); Get commands
 * read the state in their getters.
 */
public class SimulatedCommand {
    public void start(DataCallback cb) {
        Ccode f = SimulatedAircraft.failure();
        if (f != null) {
            if (cb != null) {
                cb.onFailure(f);
            }
            return;
        }
        apply();
        if (cb != null) {
            cb.onSuccess(this);
        }
    }

    protected void apply() {
    }
}
