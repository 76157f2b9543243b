/*
 * Runs on the Timer thread each tick and only posts the first poll step to CallbackDispatcher, so
 * the request starts from there rather than from the timer thread.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;

import java.util.TimerTask;

class PollingTask extends TimerTask {
    final DJIM600SmartBattery battery;
    private final Runnable next;

    PollingTask(DJIM600SmartBattery battery, Runnable runnable) {
        this.battery = battery;
        this.next = runnable;
    }

    @Override
    public void run() {
        CallbackDispatcher.post(this.next);
    }
}
