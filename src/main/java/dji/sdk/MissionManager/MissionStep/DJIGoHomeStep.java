/*
 * Sends the aircraft home and ends the step when the landing that follows is over. run waits one
 * second, subscribes to OSD push frames, checks the product and flight status, and then calls
 * goHome. A failed goHome ends the step; a successful one leaves it waiting on frames. Each frame
 * maps the flight state to a flight mode and compares it with the mode of the previous frame: a
 * change away from AutoLanding while a custom mission is executing completes the step. Cancelling
 * stops go home and ends the step as user stopped.
 */
package dji.sdk.MissionManager.MissionStep;

import dji.internal.callback.CallbackDispatcher;
import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.FlightController.DJIFlightController;
import dji.sdk.FlightController.DJIFlightControllerDataType;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.Products.DJIAircraft;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJIMissionManagerError;
import de.greenrobot.event.EventBus;

public class DJIGoHomeStep extends DJIMissionStep {

    private static final String TAG = "DJIGoHomeStep";
    /**
     * Flight mode seen on the previous frame; null before the first frame.
     */
    private DJIFlightControllerDataType.DJIFlightControllerFlightMode mCurFCState;
    private DJIFlightController mFlightController;


    public DJIGoHomeStep(DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        super(djiCompletionCallback);
    }

    @Override
    public void run() {

        /**
         * Delay 1 second before starting.
         */
        try {
            // Blocks the calling thread for one second before anything else happens.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        DJILogHelper.getInstance().LOGD(TAG, "Go home step start to run", true, true);
        // Registration comes before the checks, so each early exit below must unregister.
        EventBus.getDefault().register(this);
        DJIBaseProduct djiProduct = DJISDKManager
                .getInstance().getDJIProduct();
        // No product ends as disconnected, and a product that is not an aircraft ends as
        // unsupported. A flight status other than 2 completes with no error, because there is no
        // flight to bring home.
        if (djiProduct == null) {
            EventBus.getDefault().unregister(this);
            stepComplete(DJIMissionManagerError.COMMON_DISCONNECTED);
        } else if (!(djiProduct instanceof DJIAircraft)) {
            EventBus.getDefault().unregister(this);
            stepComplete(DJIMissionManagerError.COMMON_UNSUPPORTED);
        } else if (DataOsdGetPushCommon.getInstance().groundOrSky() != 2) {
            EventBus.getDefault().unregister(this);
            stepComplete(null);
        } else {
            mFlightController = ((DJIAircraft) djiProduct).getFlightController();
            mFlightController.goHome(new DJIBaseComponent.DJICompletionCallback() {
                @Override
                public void onResult(DJIError djiError) {

                    DJILogHelper.getInstance().LOGD(TAG, "Go home step: go home: " + (djiError == null ? "Success" : djiError.getDescription()), true, true);
                    // Only a failure ends the step here; on success the step keeps waiting for the
                    // landing frames.
                    if (djiError != null) {
                        EventBus.getDefault().unregister(DJIGoHomeStep.this);
                        stepComplete(DJIMissionManagerError.MISSION_RESULT_FAILED);
                    }

                }
            });
        }
    }

    /**
     * Runs on a background thread for each OSD push frame while the step is registered.
     */
    public void onEventBackgroundThread(DataOsdGetPushCommon osdCommon) {

        DJIFlightControllerDataType.DJIFlightControllerFlightMode djiFlightControllerFlightMode = DJIFlightControllerDataType.DJIFlightControllerFlightMode.find(osdCommon.getFlycState().value());

        if (djiFlightControllerFlightMode != DJIFlightControllerDataType.DJIFlightControllerFlightMode.AutoLanding) {
            /**
             * The state is not auto landing.
             */
            if (DJIMissionManager.getInstance().mIsCustomMissionExecuting) {
                // Completes only on a change from AutoLanding to another mode, so a first frame
                // (null previous mode) or repeated non-landing frames never end the step.
                if (mCurFCState != null && mCurFCState == DJIFlightControllerDataType.DJIFlightControllerFlightMode.AutoLanding) {
                    /**
                     * The old state is auto landing, the new state is not auto landing
                     */
                    if (mCurFCState != null && mCurFCState == DJIFlightControllerDataType.DJIFlightControllerFlightMode.AutoLanding) {
                        EventBus.getDefault().unregister(this);
                        stepComplete(null);
                    }
                }
            }

        }

        // Stored after the comparison so the next frame compares against this one.
        mCurFCState = djiFlightControllerFlightMode;

    }

    @Override
    public void onPause(final DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {

    }

    @Override
    public void onResume(final DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {

    }

    @Override
    public void onCancel(final DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        // Cancelling stops the go home and ends the step, which no longer waits for the landing.
        EventBus.getDefault().unregister(this);
        // The controller is null if run ended before goHome; then the callback is posted with a
        // null error.
        if (mFlightController != null) {
            mFlightController.cancelGoHome(djiCompletionCallback);
        } else {
            CallbackDispatcher.postCompletionError(djiCompletionCallback, null);
        }
        // The step ends right away with the user-stopped result, without waiting for the cancel
        // result.
        stepComplete(DJIMissionManagerError.MISSION_RESULT_USER_STOPPED);
    }
}
