/*
 * Ties one DataCommonGetVersion request to the app's callback for AircraftBattery. The request is
 * started with this object as its listener, and the version string is then read from that request
 * rather than from the model passed to onSuccess. Failures are converted with DJIBatteryError
 * before being posted.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

/**
 * Completes a firmware-version request for AircraftBattery by reading the version from the same
 * request object that was sent.
 */
class AircraftFirmwareVersionCallback implements DataCallback {
    final AircraftBattery battery;
    private final DataCommonGetVersion firmware;
    private final DJIBaseComponent.DJICompletionCallbackWith callback;

    AircraftFirmwareVersionCallback(AircraftBattery battery, DataCommonGetVersion firmware, DJIBaseComponent.DJICompletionCallbackWith callback) {
        this.battery = battery;
        this.firmware = firmware;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object model) {
        // The version comes from the request object held here; the model argument is ignored.
        CallbackDispatcher.postCompletionWithResult(this.callback, this.firmware.getFirmVer("."));
    }

    @Override
    public void onFailure(DataError ex) {
        // Battery errors go through DJIBatteryError here, whereas the serial-number callbacks use
        // DJIError.
        CallbackDispatcher.postCompletionWithError(this.callback, DJIBatteryError.getDJIError(ex));
    }
}
