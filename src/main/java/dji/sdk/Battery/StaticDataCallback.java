/*
 * Last step of each poll tick: copies life percent and discharge count from the shared static
 * staticData into mBatteryState and calls the state callback again, so a full tick reports state
 * twice; a failure leaves the earlier values in place.
 */
package dji.sdk.Battery;

import dji.midware.callback.DataCallback;

class StaticDataCallback implements DataCallback {
    final StaticDataPoller poller;

    StaticDataCallback(StaticDataPoller poller) {
        this.poller = poller;
    }

    @Override
    public void onSuccess(Object model) {
        poller.battery.mBatteryState.setLifetimeRemainingPercent(DJIM600SmartBattery.staticData.getLifePercent());
        poller.battery.mBatteryState.setNumberOfDischarge(DJIM600SmartBattery.staticData.getCycleTimes());
        if (this.poller.battery.mBatteryStateUpdateCallback != null) {
            this.poller.battery.mBatteryStateUpdateCallback.onResult(this.poller.battery.mBatteryState);
        }
    }

    @Override
    public void onFailure(dji.midware.data.config.P3.DataError error) {
    }
}
