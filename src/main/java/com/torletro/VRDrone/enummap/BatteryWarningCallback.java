/*
 * Receives the battery's current warning information, which StatusPollingTask requests on each
 * pass, and posts the SDK object itself on the EventBus. Subscribers therefore match on
 * DJIBatteryWarningInformation as the event type. A failure posts nothing.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Battery.DJIBattery;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

import org.greenrobot.eventbus.EventBus;

class BatteryWarningCallback implements DJIBaseComponent.DJICompletionCallbackWith<DJIBattery.DJIBatteryWarningInformation> {
    final StatusPollingTask poller;

    BatteryWarningCallback(StatusPollingTask poller) {
        this.poller = poller;
    }

    @Override
    public void onSuccess(DJIBattery.DJIBatteryWarningInformation djiBatteryWarningInformation) {
        onBatteryWarning(djiBatteryWarningInformation);
    }

    public void onBatteryWarning(DJIBattery.DJIBatteryWarningInformation warningInformation) {
        EventBus.getDefault().post(warningInformation);
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
