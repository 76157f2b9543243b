/*
 * Delivers a gathered list of diagnostics to an UpdateDiagnosticsListCallback when
 * CallbackDispatcher runs it, so the callback fires on the dispatcher's chosen thread, not the
 * caller's. The list is the one DiagnosticsManager built for this call.
 */
package dji.internal.diagnostics;

import dji.sdk.base.DJIDiagnostics;

import java.util.ArrayList;

class DiagnosticsListNotifier implements Runnable {
    final DiagnosticsManager manager;
    private final ArrayList diagnosticsList;
    private final DJIDiagnostics.UpdateDiagnosticsListCallback callback;

    DiagnosticsListNotifier(DiagnosticsManager manager, DJIDiagnostics.UpdateDiagnosticsListCallback callback, ArrayList diagnosticsList) {
        this.manager = manager;
        this.callback = callback;
        this.diagnosticsList = diagnosticsList;
    }

    @Override
    public void run() {
        this.callback.onDiagnosticsListUpdate(this.diagnosticsList);
    }
}
