/*
 * Battery component for non-smart aircraft batteries. It keeps the push handling, cell voltages
 * and firmware version of AircraftBattery. It answers warning history, current warnings, serial
 * number, version and self-discharge requests with COMMON_UNSUPPORTED.
 */
package dji.sdk.Battery;

import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;
import dji.sdk.base.DJIError;

import java.util.List;

public class NonSmartAircraftBattery extends AircraftBattery {
    public NonSmartAircraftBattery() {
        // The AircraftBattery constructor has already set this flag to true and registered on
        // EventBus; this line only changes the flag.
        this.mIsSmartBattery = false;
    }

    @Override
    public void getWarningInformationRecords(DJIBaseComponent.DJICompletionCallbackWith<List<DJIBatteryWarningInformation>> callback) {
        // Unlike the other overrides, this one posts without checking the callback for null.
        CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.COMMON_UNSUPPORTED);
    }

    @Override
    public void getSerialNumber(DJIBaseComponent.DJICompletionCallbackWith<String> callback) {
        if (callback != null) {
            // This override posts DJIError.COMMON_UNSUPPORTED, while the others use the
            // DJIBatteryError constant.
            CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getVersion(DJIBaseComponent.DJICompletionCallbackWith<String> callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getCurrentWarningInformation(DJIBaseComponent.DJICompletionCallbackWith<DJIBatteryWarningInformation> callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setSelfDischargeDay(short day, DJIBaseComponent.DJICompletionCallback callback) {
        if (callback != null) {
            // The plain completion callback goes through postCompletionError, while callbacks that
            // carry a result go through postCompletionWithError.
            CallbackDispatcher.postCompletionError(callback, DJIBatteryError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getSelfDischargeDay(DJIBaseComponent.DJICompletionCallbackWith<Short> callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.COMMON_UNSUPPORTED);
        }
    }
}
