/*
 * Handles each new media file from the camera: it posts the file name as a status message and,
 * unless interval shooting is active, a toast saying a photo or video was saved.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.DJIMedia;

import org.greenrobot.eventbus.EventBus;

class NewMediaCallback implements DJICamera.CameraGeneratedNewMediaFileCallback {
    final DroneStatusFragment owner;

    NewMediaCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DJIMedia djiMedia) {
        EventBus.getDefault().post(new DroneStatusFragment.StatusMessageEvent(djiMedia.getFileName()));

        // Relies on the static DroneStatusFragment.cameraSystemState already holding a state.
        // During interval shooting no toast is posted for the frames.
        if (!DroneStatusFragment.cameraSystemState.isShootingIntervalPhoto()) {
            // DNG, JPG and Panorama count as photos and get a non-persistent toast; every other
            // type is reported as a video with the persistent default.
            if (djiMedia.getMediaType() == DJIMedia.MediaType.DNG || djiMedia.getMediaType() == DJIMedia.MediaType.JPG || djiMedia.getMediaType() == DJIMedia.MediaType.Panorama) {
                EventBus.getDefault().post(new AlertFragment.ToastEvent(String.format("Photo saved: %1$s", djiMedia.getFileName()), false));
            } else {
                EventBus.getDefault().post(new AlertFragment.ToastEvent(String.format("Video saved: %1$s", djiMedia.getFileName())));
            }
        }
    }
}
