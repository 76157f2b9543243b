package dji.sdk.Gimbal;

/**
 * Delivers the current gimbal state to the listener held by AircraftGimbal, if one is set.
 */
class StateUpdateNotifier implements Runnable {
    final AircraftGimbal gimbal;

    StateUpdateNotifier(AircraftGimbal gimbal) {
        this.gimbal = gimbal;
    }

    @Override
    public void run() {
        // The listener and state are static, so they are shared by every AircraftGimbal instance.
        // Nothing is delivered while no listener is set.
        if (AircraftGimbal.stateUpdateCallback != null) {
            AircraftGimbal.stateUpdateCallback.onGimbalStateUpdate(this.gimbal, AircraftGimbal.gimbalState);
        }
    }
}
