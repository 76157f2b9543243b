/*
 * Implements the WiFi air-link operations by starting device requests on shared request singletons
 * and relaying each outcome to the caller through a small DataCallback adapter per operation.
 * Frequency-band get and set answer COMMON_UNSUPPORTED at once. SSID and password reads and
 * writes, and reboot, go to the device. Both writes check their input locally first, so bad input
 * fails without sending a request.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataWifiGetPassword;
import dji.midware.data.model.P3.DataWifiGetSSID;
import dji.midware.data.model.P3.DataWifiReboot;
import dji.midware.data.model.P3.DataWifiSetPassword;
import dji.midware.data.model.P3.DataWifiSetSSID;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

public class WiFiLinkImpl extends DJIWiFiLink {
    @Override
    public boolean isWiFiFrequencyBandEditable() {
        // Matches setWiFiFrequencyBand below, which always answers unsupported.
        return false;
    }

    @Override
    public void getWiFiFrequencyBand(DJICompletionCallbackWith<WiFiFrequencyBand> callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void setWiFiFrequencyBand(WiFiFrequencyBand wiFiFrequencyBand, DJICompletionCallback callback) {
        if (callback != null) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_UNSUPPORTED);
        }
    }

    @Override
    public void getWiFiSSID(DJICompletionCallbackWith<String> callback) {
        // Without a callback the read is never started, because the value would have nowhere to
        // go.
        if (callback != null) {
            DataWifiGetSSID.getInstance().start(new WiFiSsidGetCallback(this, callback));
        }
    }

    @Override
    public void setWiFiSSID(String ssidValue, DJICompletionCallback callback) {
        // Rejected values never reach the device, and the callback, if there is one, gets
        // COMMON_PARAM_ILLEGAL.
        if (SsidValidator.isInvalid(ssidValue)) {
            if (callback != null) {
                CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            }
        } else {
            // getBytes uses the platform default charset, so a non-ASCII name can send more bytes
            // than the string has characters.
            DataWifiSetSSID.getInstance().setSSID(ssidValue.getBytes()).start(new WiFiSsidSetCallback(this, callback));
        }
    }

    @Override
    public void getWiFiPassword(DJICompletionCallbackWith<String> callback) {
        if (callback != null) {
            DataWifiGetPassword.getInstance().start(new WiFiPasswordGetCallback(this, callback));
        }
    }

    @Override
    public void setWiFiPassword(String passwordValue, DJICompletionCallback callback) {
        // Length counts UTF-16 chars, so "abcd123" (7) fails here and "abcd1234" (8) is sent.
        if (passwordValue == null || passwordValue.length() < 8) {
            CallbackDispatcher.postCompletionError(callback, DJIAirLinkError.COMMON_PARAM_ILLEGAL);
        } else {
            DataWifiSetPassword.getInstance().setPassword(passwordValue.getBytes()).start(new WiFiPasswordSetCallback(this, callback));
        }
    }

    @Override
    public void rebootWiFi(DJICompletionCallback callback) {
        DataWifiReboot.getInstance().start(new WiFiRebootCallback(this, callback));
    }
}
