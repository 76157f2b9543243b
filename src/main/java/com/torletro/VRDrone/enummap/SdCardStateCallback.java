/*
 * Forwards each SD card state update from the camera to DroneStatusFragment.handleSdCardState and
 * discards any exception it throws.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Camera.DJICamera;

class SdCardStateCallback implements DJICamera.CameraUpdatedSDCardStateCallback {
    final DroneStatusFragment owner;

    SdCardStateCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DJICamera.CameraSDCardState sdCardState) {
        try {
            this.owner.handleSdCardState(sdCardState);
        } catch (Exception exception) {
        }
    }
}
