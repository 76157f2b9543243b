package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores the AE lock result in aeLocked and posts it as an AeLockEvent; on failure both keep
 * their old values.
 */
class AeLockCallback implements DJIBaseComponent.DJICompletionCallbackWith<Boolean> {
    final StatusPollingTask poller;

    AeLockCallback(StatusPollingTask poller) {
        this.poller = poller;
    }

    @Override
    public void onSuccess(Boolean result) {
        onAeLockResult(result);
    }

    public void onAeLockResult(Boolean lockResult) {
        DroneStatusFragment.aeLocked = lockResult;
        EventBus.getDefault().post(new DroneStatusFragment.AeLockEvent(lockResult));
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
