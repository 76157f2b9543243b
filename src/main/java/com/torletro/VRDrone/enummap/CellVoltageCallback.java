/*
 * Stores the battery cell list polled by StatusPollingTask in DroneStatusFragment.batteryCells,
 * then posts that list with its lowest cell voltage as a BatteryCellsEvent.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.Battery.DJIBattery;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

class CellVoltageCallback implements DJIBaseComponent.DJICompletionCallbackWith<List<DJIBattery.DJIBatteryCell>> {
    final StatusPollingTask poller;

    CellVoltageCallback(StatusPollingTask poller) {
        this.poller = poller;
    }

    @Override
    public void onSuccess(List<DJIBattery.DJIBatteryCell> batteryCells) {
        onCellVoltages(batteryCells);
    }

    public void onCellVoltages(List<DJIBattery.DJIBatteryCell> cellVoltages) {
        DroneStatusFragment.batteryCells = cellVoltages;

        // The minimum starts at Integer.MAX_VALUE so the first cell always replaces it. Voltages
        // 3810, 3795 and 3802 yield 3795, while an empty list posts MAX_VALUE unchanged.
        int voltage = Integer.MAX_VALUE;

        for (int i = 0; i < cellVoltages.size(); i++) {
            voltage = Math.min(voltage, cellVoltages.get(i).getVoltage());
        }

        EventBus.getDefault().post(new DroneStatusFragment.BatteryCellsEvent(cellVoltages, voltage));
    }

    @Override
    public void onFailure(DJIError djiError) {
    }
}
