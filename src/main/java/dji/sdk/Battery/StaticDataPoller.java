/*
 * Final poll step: starts a static-data read for battery index + 1; its callback posts nothing
 * further, which ends the chain.
 */
package dji.sdk.Battery;

class StaticDataPoller implements Runnable {
    final DJIM600SmartBattery battery;

    StaticDataPoller(DJIM600SmartBattery battery) {
        this.battery = battery;
    }

    @Override
    public void run() {
        DJIM600SmartBattery.staticData.setIndex(this.battery.index + 1)
                .start(new StaticDataCallback(this));
    }
}
