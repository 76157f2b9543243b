/*
 * Timer work for BatteryAggregator: each run does the work of the current phase and moves on to
 * the next, wrapping from phase 3 back to phase 1.
 */
package dji.sdk.Battery;

class PhaseRunnable implements Runnable {
    PhaseRunnable() {
    }

    @Override
    public void run() {
        switch (BatteryAggregator.phase) {
            case InternalStatusPhase1:
                // The phase advances before the request starts, so the next tick moves on whatever
                // the reply turns out to be.
                BatteryAggregator.phase = BatteryAggregator.Phase.InternalStatusPhase2;
                BatteryAggregator.requestMultBatteryInfo();
                return;
            case InternalStatusPhase2:
                BatteryAggregator.phase = BatteryAggregator.Phase.InternalStatusPhase3;
                BatteryAggregator.requestDynamicData();
                return;
            case InternalStatusPhase3:
                BatteryAggregator.phase = BatteryAggregator.Phase.InternalStatusPhase1;
                BatteryAggregator.updateState();
                return;
            default:
                return;
        }
    }
}
