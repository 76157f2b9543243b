/*
 * TimerTask that does not run its runnable itself but hands it to CallbackDispatcher.post on every
 * tick.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;

import java.util.TimerTask;

class ScheduledPollTask extends TimerTask {
    private final Runnable runnable;

    ScheduledPollTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        CallbackDispatcher.post(this.runnable);
    }
}
