// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.data.model.base;

/** A command that can be sent as a GET or a SET request. */
public class BaseDataModel extends SimulatedCommand {
    public enum RequestType {
        GET,
        SET
    }

    protected RequestType requestType = RequestType.GET;

    public BaseDataModel setType(RequestType type) {
        this.requestType = type;
        return this;
    }
}
