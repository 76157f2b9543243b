/*
 * Hands each camera system state update to DroneStatusFragment.handleCameraState and swallows any
 * exception it throws.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Camera.DJICamera;

class SystemStateCallback implements DJICamera.CameraUpdatedSystemStateCallback {
    final DroneStatusFragment owner;

    SystemStateCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DJICamera.CameraSystemState cameraSystemState) {
        try {
            this.owner.handleCameraState(cameraSystemState);
        } catch (Exception ignored) {

        }
    }
}
