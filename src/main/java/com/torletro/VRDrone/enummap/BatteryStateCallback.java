/*
 * Hands each battery state update to DroneStatusFragment.handleBatteryState and discards any
 * exception it throws, so none reaches the SDK caller.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Battery.DJIBattery;

class BatteryStateCallback implements DJIBattery.DJIBatteryStateUpdateCallback {
    final DroneStatusFragment owner;

    BatteryStateCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DJIBattery.DJIBatteryState batteryState) {
        try {
            this.owner.handleBatteryState(batteryState);
        } catch (Exception exception) {
        }
    }
}
