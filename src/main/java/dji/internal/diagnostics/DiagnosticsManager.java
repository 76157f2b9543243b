/*
 * Gathers the current diagnostics from a list of handlers into one list and passes it to a
 * callback through CallbackDispatcher.
 */
package dji.internal.diagnostics;

import dji.internal.callback.CallbackDispatcher;
import dji.log.DJILogHelper;
import dji.sdk.base.DJIDiagnostics;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticsManager {
    private static DiagnosticsManager instance;
    private static String TAG = "DJIDiagnosticsManager";

    private DiagnosticsManager() {
    }

    /**
     * Creates the shared instance on the first call.
     */
    public static DiagnosticsManager getInstance() {
        if (instance == null) {
            instance = new DiagnosticsManager();
        }
        return instance;
    }

    public void updateDiagnostics(List<BaseDiagnostics> handlers, DJIDiagnostics.UpdateDiagnosticsListCallback callback) {
        // Does nothing when the callback is null or the handler list is null or empty; no callback
        // is posted in those cases.
        if (callback != null && handlers != null && handlers.size() > 0) {
            ArrayList<DJIDiagnostics> list = new ArrayList();
            for (BaseDiagnostics handler : handlers) {
                // indexOf returns the first matching position, so a handler listed twice logs the
                // same index both times.
                DJILogHelper.getInstance().LOGD("DJI", "diagnostics handler index: " + handlers.indexOf(handler), true, true);
                if (handler != null) {
                    List<DJIDiagnostics> diagnostics = handler.getDiagnostics();
                    // A null list, which a handler returns when resources are unavailable, is
                    // skipped, so the callback can receive an empty list.
                    if (diagnostics != null) {
                        list.addAll(diagnostics);
                    }
                }
            }
            DJILogHelper.getInstance().LOGD("DJI", "diagnostics list size: " + list.size(), true, true);
            // A new list is built on each call and posted, so the callback runs later on the
            // dispatcher's thread with the diagnostics as they stood at gathering time.
            CallbackDispatcher.post(new DiagnosticsListNotifier(this, callback, list));
        }
    }
}
