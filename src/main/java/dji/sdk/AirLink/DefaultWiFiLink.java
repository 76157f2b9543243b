/*
 * Implements the Wi-Fi link by building one midware command per call and starting it with a small
 * DataCallback that posts the outcome to the caller's completion callback. Setters check their
 * input first and report bad input without sending anything. Getters pass the command object
 * itself to their callback, so the reply is read from that same instance. Getters given a null
 * callback send no request.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataWifiGetPassword;
import dji.midware.data.model.P3.DataWifiGetSSID;
import dji.midware.data.model.P3.DataWifiGetWifiFrequency;
import dji.midware.data.model.P3.DataWifiRestart;
import dji.midware.data.model.P3.DataWifiSetPassword;
import dji.midware.data.model.P3.DataWifiSetSSID;
import dji.midware.data.model.P3.DataWifiSetWifiFrequency;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;
import dji.sdk.util.CallbackUtils;

public class DefaultWiFiLink extends DJIWiFiLink {
    /**
     * This implementation always reports the band as editable.
     */
    public boolean isWiFiFrequencyBandEditable() {
        return true;
    }

    public void rebootWiFi(DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        DataWifiRestart rebootCommand = new DataWifiRestart();
        rebootCommand.setFromLongan(true);
        rebootCommand.start(new WiFiRebootCallback(this, djiCompletionCallback));
    }

    public void setWiFiFrequencyBand(WiFiFrequencyBand band, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        // 0 selects 2.4 GHz, 1 selects 5.8 GHz
        int frequency = 0;
        // A null or Unknown band is answered through the null-input path, and no command is sent.
        if (band == null || band.equals(WiFiFrequencyBand.Unknown)) {
            CallbackUtils.nullInputCallbackOnResult(djiCompletionCallback);
            return;
        }
        DataWifiSetWifiFrequency frequencyCommand = new DataWifiSetWifiFrequency();
        // Unlike the SSID, password and reboot commands, this one is sent with
        // setFromLongan(false), as is the band query.
        frequencyCommand.setFromLongan(false);
        // Any band other than 2.4 GHz maps to 1; since Unknown was already rejected, that leaves
        // only 5.8 GHz here.
        if (!band.equals(WiFiFrequencyBand.FrequencyBand2Dot4G)) {
            frequency = 1;
        }
        frequencyCommand.setFrequency(frequency).start(new FrequencyBandSetCallback(this, djiCompletionCallback));
    }

    public void getWiFiFrequencyBand(DJIBaseComponent.DJICompletionCallbackWith<WiFiFrequencyBand> djiCompletionCallbackWith) {
        if (djiCompletionCallbackWith != null) {
            DataWifiGetWifiFrequency frequencyQuery = new DataWifiGetWifiFrequency();
            frequencyQuery.setFromLongan(false);
            frequencyQuery.start(new FrequencyBandQueryCallback(this, djiCompletionCallbackWith, frequencyQuery));
        }
    }

    public void setWiFiSSID(String WiFiSSID, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        // SSIDs that SsidValidator rejects are answered with COMMON_PARAM_ILLEGAL.
        if (SsidValidator.isInvalid(WiFiSSID)) {
            CallbackDispatcher.postCompletionError(djiCompletionCallback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        DataWifiSetSSID ssidCommand = new DataWifiSetSSID();
        ssidCommand.setFromLongan(true);
        // getBytes uses the platform default charset, so for non-ASCII names the bytes sent depend
        // on it.
        ssidCommand.setSSID(WiFiSSID.getBytes()).start(new SsidSetCallback(this, djiCompletionCallback));
    }

    public void getWiFiSSID(DJIBaseComponent.DJICompletionCallbackWith<String> djiCompletionCallbackWith) {
        if (djiCompletionCallbackWith != null) {
            DataWifiGetSSID ssidQuery = new DataWifiGetSSID().setFromLongan(true);
            ssidQuery.start(new SsidQueryCallback(this, djiCompletionCallbackWith, ssidQuery));
        }
    }

    public void setWiFiPassword(String WiFiPassword, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        // Null or shorter than 8 characters is rejected: "abc1234" (7) fails, while "abc12345" (8)
        // passes.
        if (WiFiPassword == null || WiFiPassword.length() < 8) {
            CallbackDispatcher.postCompletionError(djiCompletionCallback, DJIAirLinkError.COMMON_PARAM_ILLEGAL);
            return;
        }
        DataWifiSetPassword passwordCommand = new DataWifiSetPassword();
        passwordCommand.setFromLongan(true);
        passwordCommand.setPassword(WiFiPassword.getBytes()).start(new PasswordSetCallback(this, djiCompletionCallback));
    }

    public void getWiFiPassword(DJIBaseComponent.DJICompletionCallbackWith<String> djiCompletionCallbackWith) {
        if (djiCompletionCallbackWith != null) {
            DataWifiGetPassword passwordQuery = new DataWifiGetPassword().setFromLongan(true);
            passwordQuery.start(new PasswordQueryCallback(this, djiCompletionCallbackWith, passwordQuery));
        }
    }
}
