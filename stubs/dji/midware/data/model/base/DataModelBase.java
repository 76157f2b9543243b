// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.base;

/** A command that can be sent as a GET or a SET. */
public class DataModelBase extends SimulatedCommand {
    public enum CommandType {
        GET,
        SET
    }

    protected CommandType commandType = CommandType.GET;

    public DataModelBase setType(CommandType type) {
        this.commandType = type;
        return this;
    }
}
