/*
 * Base for Wi-Fi link components: subclasses supply the get, set and reboot commands, while this
 * class holds two listener slots and relays signal pushes to them. An inner subscriber registers
 * on the default EventBus when an instance is built. It forwards each DataWifiGetPushSignal and
 * DataWifiGetPushElecSignal event to whichever listener is set at that moment. Setting a listener
 * also replays the last cached push at once if one has been received. Destroy clears both
 * listeners and unregisters the subscriber, so it must be called to stop delivery.
 */
package dji.sdk.AirLink;

import dji.midware.data.model.P3.DataWifiGetPushElecSignal;
import dji.midware.data.model.P3.DataWifiGetPushSignal;
import dji.sdk.base.DJIBaseComponent;
import de.greenrobot.event.EventBus;

public abstract class DJIWiFiLink {
    /**
     * Created with the instance, so every link is subscribed from construction until Destroy.
     */
    private InnerEventBus innerEventBus = new InnerEventBus();

    /**
     * Receives signal quality pushes after the raw status is mapped through
     * DJIWiFiSignalQuality.find; while null, pushes are dropped.
     */
    protected DJIWiFiSignalQualityChangedCallback handheldWiFiElectricSignalChangedCallback;
    protected DJIWiFiGetSignalChangedCallback wifiConfiguratorGetSignalChangedCallback;

    public enum WiFiFrequencyBand {
        FrequencyBand2Dot4G(0),
        FrequencyBand5Dot8G(1),
        Unknown(255);
        private int value;

        WiFiFrequencyBand(int value) {
            this.value = value;
        }

        /**
         * Linear scan over the constants; a code that matches none, such as 7, yields Unknown
         * rather than null.
         */
        public static WiFiFrequencyBand find(int code) {
            WiFiFrequencyBand result = Unknown;
            int i = 0;
            while (i < WiFiFrequencyBand.values().length) {
                if (WiFiFrequencyBand.values()[i]._equals(code)) {
                    result = WiFiFrequencyBand.values()[i];
                    break;
                }
                i++;
            }
            return result;
        }

        public boolean _equals(int code) {
            return this.value == code;
        }

        public int value() {
            return this.value;
        }
    }

    public enum DJIWiFiSignalQuality {
        Good(0),
        Medium(1),
        bad(2),
        Unknown(100);
        private int value;

        DJIWiFiSignalQuality(int value) {
            this.value = value;
        }

        /**
         * Same lookup rule: an unmatched code such as 3 gives Unknown, not an exception.
         */
        public static DJIWiFiSignalQuality find(int code) {
            DJIWiFiSignalQuality result = Unknown;
            int i = 0;
            while (i < DJIWiFiSignalQuality.values().length) {
                if (DJIWiFiSignalQuality.values()[i]._equals(code)) {
                    result = DJIWiFiSignalQuality.values()[i];
                    break;
                }
                i++;
            }
            return result;
        }

        public boolean _equals(int code) {
            return this.value == code;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * After this the instance receives no more events. The setters can still store listeners, but
     * only their one-time replay of a cached value will fire.
     */
    public void Destroy() {
        this.handheldWiFiElectricSignalChangedCallback = null;
        this.wifiConfiguratorGetSignalChangedCallback = null;
        this.innerEventBus.destroy();
    }

    public abstract void getWiFiFrequencyBand(DJIBaseComponent.DJICompletionCallbackWith<WiFiFrequencyBand> callback);

    public abstract void getWiFiPassword(DJIBaseComponent.DJICompletionCallbackWith<String> callback);

    public abstract void getWiFiSSID(DJIBaseComponent.DJICompletionCallbackWith<String> callback);

    public abstract boolean isWiFiFrequencyBandEditable();

    public abstract void rebootWiFi(DJIBaseComponent.DJICompletionCallback callback);

    public abstract void setWiFiFrequencyBand(WiFiFrequencyBand band, DJIBaseComponent.DJICompletionCallback callback);

    public abstract void setWiFiPassword(String password, DJIBaseComponent.DJICompletionCallback callback);

    public abstract void setWiFiSSID(String ssid, DJIBaseComponent.DJICompletionCallback callback);

    public void setDJIWiFiGetSignalChangedCallback(DJIWiFiGetSignalChangedCallback djiWiFiGetSignalChangedCallback) {
        // A null argument is ignored, so it cannot clear a listener that is already set; only
        // Destroy does that.
        if (djiWiFiGetSignalChangedCallback != null) {
            this.wifiConfiguratorGetSignalChangedCallback = djiWiFiGetSignalChangedCallback;
            // Replays the cached signal right away when a push has already arrived, so the caller
            // need not wait for the next one.
            if (DataWifiGetPushSignal.getInstance().isGetted()) {
                this.wifiConfiguratorGetSignalChangedCallback.onResult(DataWifiGetPushSignal.getInstance().getSignal());
            }
        }
    }

    public void setDJIWiFiSignalQualityChangedCallback(DJIWiFiSignalQualityChangedCallback djiWiFiSignalQualityChangedCallback) {
        if (djiWiFiSignalQualityChangedCallback != null) {
            this.handheldWiFiElectricSignalChangedCallback = djiWiFiSignalQualityChangedCallback;
            if (DataWifiGetPushElecSignal.getInstance().isGetted()) {
                this.handheldWiFiElectricSignalChangedCallback.onResult(DJIWiFiSignalQuality.find(DataWifiGetPushElecSignal.getInstance().getSignalStatus().value()));
            }
        }
    }

    public interface DJIWiFiGetSignalChangedCallback {
        void onResult(int signal);
    }

    public interface DJIWiFiSignalQualityChangedCallback {
        void onResult(DJIWiFiSignalQuality signalQuality);
    }

    public class InnerEventBus {
        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void destroy() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus calls methods with this name on a background thread, so the listener must not
         * assume it runs on the UI thread.
         */
        public void onEventBackgroundThread(DataWifiGetPushElecSignal event) {
            // Read into a local once, so a Destroy on another thread that nulls the field between
            // the check and the call cannot cause a NullPointerException.
            DJIWiFiSignalQualityChangedCallback callback = DJIWiFiLink.this.handheldWiFiElectricSignalChangedCallback;
            if (callback != null) {
                callback.onResult(DJIWiFiSignalQuality.find(event.getSignalStatus().value()));
            }
        }

        public void onEventBackgroundThread(DataWifiGetPushSignal event) {
            DJIWiFiGetSignalChangedCallback callback = DJIWiFiLink.this.wifiConfiguratorGetSignalChangedCallback;
            if (callback != null) {
                callback.onResult(event.getSignal());
            }
        }
    }
}
