package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores the AE lock result in cameraReady and posts it as a BooleanEvent; on failure both keep
 * their old values.
 */
class AeLockCallback implements DJIBaseComponent.DJICompletionCallbackWith<Boolean> {
    final StatusPollingTask poller;

    AeLockCallback(StatusPollingTask instance) {
        this.poller = instance;
    }

    @Override
    public void onSuccess(Boolean result) {
        onAeLockResult(result);
    }

    public void onAeLockResult(Boolean lockResult) {
        DroneStatusFragment.cameraReady = lockResult;
        EventBus.getDefault().post(new DroneStatusFragment.BooleanEvent(lockResult));
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
