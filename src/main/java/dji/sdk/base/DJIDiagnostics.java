package dji.sdk.base;

import java.util.List;

/**
 * One problem found by the diagnostics: its error code, the reason, and the suggested solution.
 */
public class DJIDiagnostics {
    private final int code;
    private final String reason;
    private final String solution;

    /**
     * Immutable once built. The code, reason and solution are stored as given, null included.
     */
    public DJIDiagnostics(int code, String reason, String solution) {
        this.code = code;
        this.reason = reason;
        this.solution = solution;
    }

    public String getReason() {
        return this.reason;
    }

    /**
     * Receives the whole current list each time a diagnosis changes; an empty list means no
     * problems.
     */
    public interface UpdateDiagnosticsListCallback {
        void onDiagnosticsListUpdate(List<DJIDiagnostics> list);
    }
}
