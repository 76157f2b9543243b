/*
 * Exposes the remote controller to the app: it reads and sets which gimbal axis the controller's
 * gimbal dial drives, reads the controller's serial number, and turns each push of the
 * custom-button state into a hardware-state callback. Reads and writes go through shared data
 * requests from getInstance(); on success the result is read back from the same instance. Every
 * answer reaches the app through CallbackDispatcher. Registering on the default EventBus in the
 * constructor is what delivers the button pushes.
 */
package dji.sdk.RemoteController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataRcActiveStatus;
import dji.midware.data.model.P3.DataRcGetGimbalControlMode;
import dji.midware.data.model.P3.DataRcGetPushCustomButtons;
import dji.midware.data.model.P3.DataRcSetGimbalControlMode;
import dji.midware.data.model.base.DataOperation;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.util.ConnectivityUtil;
import de.greenrobot.event.EventBus;

/**
 * The remote controller: which gimbal axis its gimbal dial turns, its serial number, and the state
 * of its custom buttons C1 and C2 as the controller pushes it.
 */
public abstract class DJIRemoteController extends DJIBaseComponent {

    /**
     * Null until set; while it is null, button pushes are dropped before any state is built.
     */
    private RCHardwareStateUpdateCallback hardwareStateUpdateCallback;

    public enum DJIRCGimbalControlDirection {
        Pitch(0),
        Roll(1),
        Yaw(2),
        Unknown(255);

        private final int value;

        DJIRCGimbalControlDirection(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Maps a wire value back to its constant by a linear search; any value not listed, e.g. 3,
         * gives Unknown rather than null.
         */
        public static DJIRCGimbalControlDirection find(int value) {
            for (DJIRCGimbalControlDirection direction : values()) {
                if (direction.value == value) {
                    return direction;
                }
            }
            return Unknown;
        }
    }

    public static class DJIRCHardwareButton {
        public boolean buttonDown;

        public DJIRCHardwareButton(boolean buttonDown) {
            this.buttonDown = buttonDown;
        }
    }

    public static class DJIRCHardwareState {
        public DJIRCHardwareButton customButton1;
        public DJIRCHardwareButton customButton2;

        public DJIRCHardwareState(DJIRCHardwareButton customButton1, DJIRCHardwareButton customButton2) {
            this.customButton1 = customButton1;
            this.customButton2 = customButton2;
        }
    }

    public interface RCHardwareStateUpdateCallback {
        void onHardwareStateUpdate(DJIRemoteController rc, DJIRCHardwareState state);
    }

    public DJIRemoteController() {
        // Registering here makes EventBus call onEventBackgroundThread for each posted
        // DataRcGetPushCustomButtons.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isConnected() {
        // Uses the flag the product sets on each component update instead of the base check of the
        // aircraft link.
        return ConnectivityUtil.isRemoteControllerConnected;
    }

    public void setHardwareStateUpdateCallback(RCHardwareStateUpdateCallback callback) {
        this.hardwareStateUpdateCallback = callback;
    }

    /** Each push of the button state reaches the hardware-state listener, changed or not. */
    public void onEventBackgroundThread(DataRcGetPushCustomButtons buttons) {
        // Copied to a local so that a concurrent setHardwareStateUpdateCallback(null) between the
        // check and the post cannot lead to a call on null.
        final RCHardwareStateUpdateCallback callback = this.hardwareStateUpdateCallback;
        if (callback == null) {
            return;
        }
        // A new state object per push, so a listener holding an earlier state never sees it
        // change.
        final DJIRCHardwareState state = new DJIRCHardwareState(
                new DJIRCHardwareButton(buttons.isC1Down()),
                new DJIRCHardwareButton(buttons.isC2Down()));
        CallbackDispatcher.post(() -> callback.onHardwareStateUpdate(DJIRemoteController.this, state));
    }

    public void getRCControlGimbalDirection(final DJICompletionCallbackWith<DJIRCGimbalControlDirection> callback) {
        DataRcGetGimbalControlMode.getInstance().start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // The mode is read back from the same request instance after it succeeds; find
                // turns an unexpected mode into Unknown instead of failing.
                CallbackDispatcher.postCompletionWithResult(callback, DJIRCGimbalControlDirection.find(DataRcGetGimbalControlMode.getInstance().getMode()));
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.getDJIError(error));
            }
        });
    }

    public void setRCControlGimbalDirection(DJIRCGimbalControlDirection direction, final DJICompletionCallback callback) {
        // Unknown (255) is only a reading for unmatched modes, not an axis, so it and null are
        // refused before any request is sent.
        if (direction == null || direction == DJIRCGimbalControlDirection.Unknown) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        DataRcSetGimbalControlMode.getInstance().setMode(direction.value()).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                // Success is reported as a null error, the DJICompletionCallback convention.
                CallbackDispatcher.postCompletionError(callback, null);
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionError(callback, DJIError.getDJIError(error));
            }
        });
    }

    @Override
    public void getSerialNumber(final DJICompletionCallbackWith<String> callback) {
        // The shared request is set to GET on each call so that it reads the activation status;
        // the serial number is then taken from that same instance.
        DataRcActiveStatus.getInstance().setType(DataOperation.Mode.GET).start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                CallbackDispatcher.postCompletionWithResult(callback, DataRcActiveStatus.getInstance().getSN());
            }

            @Override
            public void onFailure(DataError error) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.getDJIError(error));
            }
        });
    }
}
