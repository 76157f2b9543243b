/*
 * Forwards each current exposure parameter update from the camera to
 * DroneStatusFragment.handleExposure and drops any exception it throws.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Camera.DJICamera;

class ExposureCallback implements DJICamera.CameraUpdatedCurrentExposureValuesCallback {
    final DroneStatusFragment owner;

    ExposureCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DJICamera.DJICameraExposureParameters exposureParameters) {
        try {
            this.owner.handleExposure(exposureParameters);
        } catch (Exception exception) {
        }
    }
}
