package dji.sdk.util;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.manager.P3.ParamManager;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;

/**
 * Missions need the flight controller's multiple flight modes turned on and the remote
 * controller's flight mode switch in F; without multiple modes every switch position means P.
 */
public class MultiModeEnabledUtil {
    /**
     * The write and the read in verifyRCMode use the same name, so changing it in one place breaks
     * the other.
     */
    static final String MULTI_MODE_PARAM = "g_config.control.multi_control_mode_enable_0";
    /** Position of the flight mode switch (DataRcGetPushParams.getMode()) that selects F. */
    static final int RC_MODE_F = 2;

    /** Turns multiple flight modes on; the callback gets null or the error. */
    public static void setMultiModeEnabled(final DJICompletionCallback callback) {
        DataFlycSetParams setParams = new DataFlycSetParams();
        setParams.setNames(new String[]{MULTI_MODE_PARAM});
        // 1 turns multiple flight modes on, and verifyRCMode tests for exactly 1.
        setParams.setValues(new Number[]{1});
        setParams.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackDispatcher.postCompletionError(callback, null);
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionError(callback, DJIError.getDJIError(error));
            }
        });
    }

    /**
     * Returns true when the aircraft cannot fly a mission now (multiple modes off or the switch
     * not in F); the callback has then been told MISSION_RESULT_RC_MODE_ERROR. Returns false, and
     * tells nothing, when it can.
     */
    public static boolean verifyRCMode(DJICompletionCallback callback) {
        // Any value other than 1 counts as multiple modes off.
        boolean multiMode = ParamManager.read(MULTI_MODE_PARAM).value.intValue() == 1;
        // Both conditions are needed, because with multiple modes off, position F still flies as
        // P.
        if (multiMode && DataRcGetPushParams.getInstance().getMode() == RC_MODE_F) {
            return false;
        }
        CallbackDispatcher.postCompletionError(callback, DJIMissionManagerError.MISSION_RESULT_RC_MODE_ERROR);
        // True means refused. The caller must stop here, since the callback already has its
        // answer.
        return true;
    }
}
