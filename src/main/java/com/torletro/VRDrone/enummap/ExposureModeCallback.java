/*
 * Records the camera exposure mode, requested on each StatusPollingTask pass, in
 * DroneStatusFragment.exposureMode. It also posts the enum value itself on the EventBus, so
 * subscribers match on CameraExposureMode. On failure neither step happens.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Camera.DJICameraSettingsDef;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

import org.greenrobot.eventbus.EventBus;

class ExposureModeCallback implements DJIBaseComponent.DJICompletionCallbackWith<DJICameraSettingsDef.CameraExposureMode> {
    final StatusPollingTask poller;

    ExposureModeCallback(StatusPollingTask poller) {
        this.poller = poller;
    }

    @Override
    public void onSuccess(DJICameraSettingsDef.CameraExposureMode mode) {
        onExposureMode(mode);
    }

    public void onExposureMode(DJICameraSettingsDef.CameraExposureMode mode) {
        DroneStatusFragment.exposureMode = mode;
        EventBus.getDefault().post(mode);
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
