/*
 * Forwards each gimbal state update to DroneStatusFragment.handleGimbalState, ignoring the gimbal
 * argument and any exception the handler throws.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Gimbal.DJIGimbal;

class GimbalStateCallback implements DJIGimbal.GimbalStateUpdateCallback {
    final DroneStatusFragment owner;

    GimbalStateCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGimbalStateUpdate(DJIGimbal gimbal, DJIGimbal.DJIGimbalState gimbalState) {
        try {
            this.owner.handleGimbalState(gimbalState);
        } catch (Exception ignored) {
        }
    }
}
