// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.connection;

import dji.midware.component.DJIComponentManager;

/** How the app reaches the aircraft: over USB once a simulated product is attached. */
public class ConnectionManager {
    public enum ConnectionType {
        None,
        USB
    }

    public enum ConnectionState {
        None,
        Connected
    }

    private static final ConnectionManager instance = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return instance;
    }

    private boolean attached() {
        return DJIComponentManager.getInstance().getPlatformType() != DJIComponentManager.PlatformType.None;
    }

    public ConnectionType getConnectionType() {
        return attached() ? ConnectionType.USB : ConnectionType.None;
    }

    public ConnectionState getConnectionState() {
        return attached() ? ConnectionState.Connected : ConnectionState.None;
    }
}
