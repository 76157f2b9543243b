// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.base;

/** A command that can be sent as a GET or a SET. */
public class DataOperation extends SimulatedCommand {
    public enum Mode {
        GET,
        SET
    }

    protected Mode mode = Mode.GET;

    public DataOperation setType(Mode mode) {
        this.mode = mode;
        return this;
    }
}
