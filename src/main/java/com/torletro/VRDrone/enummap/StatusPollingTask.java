/*
 * Polls the current product in an endless loop. On each pass it requests AE lock, exposure mode,
 * battery warnings and cell voltages through callbacks that store or post the results, then posts
 * the compass calibration status directly. Each request sits in its own try block, so a missing
 * camera, battery or product skips only that request and the later ones still run. The loop ends
 * when the thread is interrupted, which is checked at the top of each pass.
 */
package com.torletro.VRDrone.enummap;

import android.util.Log;

import com.torletro.VRDrone.Application;

import org.greenrobot.eventbus.EventBus;

class StatusPollingTask implements Runnable {
    final DroneStatusFragment owner;

    StatusPollingTask(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            try {
                try {
                    Application.getCurrentProduct().getCamera().getAELock(new AeLockCallback(this));
                } catch (Exception e) {
                    Log.d("TEST", "getAELock: fail");
                }

                try {
                    Application.getCurrentProduct().getCamera().getExposureMode(new ExposureModeCallback(this));
                } catch (Exception e) {
                    Log.d("TEST", "getExposureMode: fail");
                }


                try {
                    Application.getCurrentProduct().getBattery().getCurrentWarningInformation(new BatteryWarningCallback(this));
                } catch (Exception e) {
                    Log.d("TEST", "getCurrentWarningInformation: fail");
                }

                try {
                    Application.getCurrentProduct().getBattery().getCellVoltages(new CellVoltageCallback(this));
                } catch (Exception e) {
                    Log.d("TEST", "getCellVoltages: fail");
                }
            } catch (Exception e) {
                // only reached when logging one of the failures above throws
                Log.d("TEST", "getCellVoltages: fail");
            }

            try {
                EventBus.getDefault().post(Application.getAircraft().getFlightController().getCompass().getCalibrationStatus());
            } catch (Exception e) {
                Log.d("TEST", "getCalibrationStatus: fail");
            }

            try {
                // The one-second sleep paces the passes. An interrupt during the sleep restores
                // the flag, so the check at the top of the next pass returns.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
