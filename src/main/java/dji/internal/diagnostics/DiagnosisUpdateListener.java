/*
 * Callback with no arguments that each diagnostics class here passes to its base constructor.
 */
package dji.internal.diagnostics;

public interface DiagnosisUpdateListener {
    void onDiagnosisUpdate();
}
