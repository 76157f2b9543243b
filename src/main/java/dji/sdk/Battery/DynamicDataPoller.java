/*
 * Starts a dynamic-data read for battery index + 1 and gives its callback the next runnable, which
 * is posted only after success.
 */
package dji.sdk.Battery;

class DynamicDataPoller implements Runnable {
    final DJIM600SmartBattery battery;
    private final Runnable next;

    DynamicDataPoller(DJIM600SmartBattery battery, Runnable runnable) {
        this.battery = battery;
        this.next = runnable;
    }

    @Override
    public void run() {
        DJIM600SmartBattery.dynamicData.setIndex(this.battery.index + 1)
                .setRequestPush(false);
        DJIM600SmartBattery.dynamicData.start(new DynamicDataCallback(this, this.next));
    }
}
