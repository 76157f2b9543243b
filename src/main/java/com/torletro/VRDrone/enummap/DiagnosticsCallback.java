/*
 * Passes each updated diagnostics list straight to DroneStatusFragment.handleDiagnostics, and does
 * not catch an exception the handler throws.
 */
package com.torletro.VRDrone.enummap;

import dji.sdk.base.DJIDiagnostics;

import java.util.List;

class DiagnosticsCallback implements DJIDiagnostics.UpdateDiagnosticsListCallback {
    final DroneStatusFragment owner;

    DiagnosticsCallback(DroneStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDiagnosticsListUpdate(List<DJIDiagnostics> currentDiagnostics) {
        this.owner.handleDiagnostics(currentDiagnostics);
    }
}
