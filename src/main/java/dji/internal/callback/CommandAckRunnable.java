package dji.internal.callback;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Tells whether a command reached the aircraft; a null error means it did.
 */
class CommandAckRunnable implements Runnable {
    private final DJIBaseComponent.DJICommandSentAckCallback callback;
    private final DJIError error;

    /**
     * The callback is not checked here; a null one throws only when the runnable runs.
     */
    CommandAckRunnable(DJIBaseComponent.DJICommandSentAckCallback callback, DJIError error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        this.callback.onResult(this.error);
    }
}
