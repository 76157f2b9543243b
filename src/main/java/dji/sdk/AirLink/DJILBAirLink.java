/*
 * Defines the abstract Lightbridge air link component: subclasses supply the device get and set
 * operations, while this class turns pushed telemetry into app listener calls and routes raw
 * video. Each instance builds an InnerEventBus in its constructor that registers with the default
 * EventBus and, on a background thread, converts sweep-frequency, remote-controller parameter and
 * signal-quality pushes into calls on listeners held in instance fields. Raw video flows from
 * DJIVideoDataRecver through one static RawVideoForwarder into a static callback that every
 * instance shares. Destroy must be called to unregister the event subscriber and drop listeners,
 * and subclasses write single parameters through setter.
 */
package dji.sdk.AirLink;

import dji.log.DJILogHelper;
import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;
import dji.midware.data.model.P3.DataOsdGetPushSweepFrequency;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.DataSetAirLinkParam;
import dji.midware.media.DJIVideoDataRecver;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Most abstract methods come in get and set pairs that report through completion callbacks; the
 * nested enums map protocol integers to named values and back.
 */
public abstract class DJILBAirLink extends DJIBaseComponent {
    private static final String TAG;
    /**
     * Static, so the most recently stored video callback applies to every instance;
     * RawVideoForwarder reads this field directly rather than going through an instance.
     */
    protected static DJIOnReceivedVideoCallback mOnVideoReceivedCallback;
    /**
     * One shared RawVideoForwarder, created in the static initializer and attached to
     * DJIVideoDataRecver by setDJIOnReceivedVideoCallback.
     */
    private static DJIVideoDataRecver.VideoDataListener mVideoDataListener;
    /**
     * Null until the app sets one; each InnerEventBus handler checks its listener field before
     * building any result, so a push with no listener does no work.
     */
    private DJILBAirLinkFPVBandwidthPercentChangedCallback mALFPVBandwidthPercentChangedCallback;
    /**
     * Protected, unlike the other listener fields, so subclasses can read or assign it directly.
     */
    protected DJILBAirLinkUpdatedAllChannelSignalStrengthsCallback mALUpdatedAllChannelSignalStrenthsCallback;
    private DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback mALUpdatedLightbridgeModuleSignalInformationCallback;
    private DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback mALUpdatedRemoteControllerSignalInformationCallback;
    /**
     * Created in the constructor and never replaced; it holds the EventBus registration that
     * Destroy releases.
     */
    private InnerEventBus mInnerEventBus;

    public interface DJILBAirLinkFPVBandwidthPercentChangedCallback {
        /**
         * Receives the raw bandwidth value from DataRcGetPushParams multiplied by 0.1.
         */
        void onResult(float bandwidthPercent);
    }

    public interface DJILBAirLinkUpdatedAllChannelSignalStrengthsCallback {
        /**
         * Receives a new eight-element array for each sweep push.
         */
        void onResult(int[] signalStrengths);
    }

    public interface DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback {
        /**
         * Receives one or two entries, both built from the same converted downlink quality.
         */
        void onResult(ArrayList<DJISignalInformation> signalInformation);
    }

    public interface DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback {
        /**
         * Receives exactly two entries built from uplink quality.
         */
        void onResult(ArrayList<DJISignalInformation> signalInformation);
    }

    public interface DJIOnReceivedVideoCallback {
        /**
         * size counts the valid bytes in videoBuffer; when called from RawVideoForwarder it is
         * always greater than zero and the buffer is never null.
         */
        void onResult(byte[] videoBuffer, int size);
    }

    /**
     * Each of these enums pairs a name with a protocol integer; find scans values() in declaration
     * order and falls back to Unknown, so find(1) gives Manual and find(7) gives Unknown.
     */
    public enum LBAirLinkChannelSelectionMode {
        Auto(0),
        Manual(1),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkChannelSelectionMode find(int i) {
            for (int index = 0; index < LBAirLinkChannelSelectionMode.values().length; index++) {
                if (LBAirLinkChannelSelectionMode.values()[index]._equals(i)) {
                    return LBAirLinkChannelSelectionMode.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkChannelSelectionMode(int i) {
            this.value = i;
        }
    }

    /**
     * Codes start at 1, so find(3) returns Bandwidth8Mbps while 0, or any code above 4 other than
     * 255, yields Unknown.
     */
    public enum LBAirLinkDataRate {
        Bandwidth4Mbps(1),
        Bandwidth6Mbps(2),
        Bandwidth8Mbps(3),
        Bandwidth10Mbps(4),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkDataRate find(int i) {
            for (int index = 0; index < LBAirLinkDataRate.values().length; index++) {
                if (LBAirLinkDataRate.values()[index]._equals(i)) {
                    return LBAirLinkDataRate.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkDataRate(int i) {
            this.value = i;
        }
    }

    public enum LBAirLinkEncodeMode {
        Single(0),
        Dual(1),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkEncodeMode find(int i) {
            for (int index = 0; index < LBAirLinkEncodeMode.values().length; index++) {
                if (LBAirLinkEncodeMode.values()[index]._equals(i)) {
                    return LBAirLinkEncodeMode.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkEncodeMode(int i) {
            this.value = i;
        }
    }

    public enum LBAirLinkFPVVideoQualityLatency {
        HighQuality(0),
        LowLatency(1),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkFPVVideoQualityLatency find(int i) {
            for (int index = 0; index < LBAirLinkFPVVideoQualityLatency.values().length; index++) {
                if (LBAirLinkFPVVideoQualityLatency.values()[index]._equals(i)) {
                    return LBAirLinkFPVVideoQualityLatency.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkFPVVideoQualityLatency(int i) {
            this.value = i;
        }
    }

    /**
     * Unknown is 4 here rather than 255, so find(4) matches Unknown directly and 255 reaches the
     * same result through the fallback.
     */
    public enum LBAirLinkPIPDisplay {
        LB(0),
        Ext(1),
        PIPLB(2),
        PIPExt(3),
        Unknown(4),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkPIPDisplay find(int i) {
            for (int index = 0; index < LBAirLinkPIPDisplay.values().length; index++) {
                if (LBAirLinkPIPDisplay.values()[index]._equals(i)) {
                    return LBAirLinkPIPDisplay.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkPIPDisplay(int i) {
            this.value = i;
        }
    }

    public enum LBAirLinkPIPPosition {
        TopLeft(0),
        TopRight(1),
        BottomLeft(2),
        BottomRight(3),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkPIPPosition find(int i) {
            for (int index = 0; index < LBAirLinkPIPPosition.values().length; index++) {
                if (LBAirLinkPIPPosition.values()[index]._equals(i)) {
                    return LBAirLinkPIPPosition.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkPIPPosition(int i) {
            this.value = i;
        }
    }

    /**
     * ordinal() equals value() for the twelve formats but not for Unknown (ordinal 12, value 255),
     * so send value() to the device; find(9) returns Resolution720P30FPS.
     */
    public enum LBAirLinkSecondaryVideoFormat {
        Resolution720P60FPS(0),
        Resolution720P50FPS(1),
        Resolution1080I60FPS(2),
        Resolution1080I50FPS(3),
        Resolution1080P60FPS(4),
        Resolution1080P50FPS(5),
        Resolution1080P30FPS(6),
        Resolution1080P24FPS(7),
        Resolution1080P25FPS(8),
        Resolution720P30FPS(9),
        Resolution720P25FPS(10),
        Resolution720P24FPS(11),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkSecondaryVideoFormat find(int i) {
            for (int index = 0; index < LBAirLinkSecondaryVideoFormat.values().length; index++) {
                if (LBAirLinkSecondaryVideoFormat.values()[index]._equals(i)) {
                    return LBAirLinkSecondaryVideoFormat.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkSecondaryVideoFormat(int i) {
            this.value = i;
        }
    }

    public enum LBAirLinkSecondaryVideoOutputPort {
        HDMI(0),
        SDI(1),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkSecondaryVideoOutputPort find(int i) {
            for (int index = 0; index < LBAirLinkSecondaryVideoOutputPort.values().length; index++) {
                if (LBAirLinkSecondaryVideoOutputPort.values()[index]._equals(i)) {
                    return LBAirLinkSecondaryVideoOutputPort.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkSecondaryVideoOutputPort(int i) {
            this.value = i;
        }
    }

    public enum LBAirLinkUnit {
        Imperial(0),
        Metric(1),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static LBAirLinkUnit find(int i) {
            for (int index = 0; index < LBAirLinkUnit.values().length; index++) {
                if (LBAirLinkUnit.values()[index]._equals(i)) {
                    return LBAirLinkUnit.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private LBAirLinkUnit(int i) {
            this.value = i;
        }
    }

    /**
     * find(2) returns HDMI; this constant is distinct from LBAirLinkSecondaryVideoOutputPort.HDMI,
     * whose code is 0.
     */
    public enum VideoDataChannel {
        FPVCamera(0),
        HDGimbal(1),
        HDMI(2),
        AV(3),
        Unknown(255),
        ;

        private int value;

        public boolean _equals(int i) {
            return this.value == i;
        }

        public static VideoDataChannel find(int i) {
            for (int index = 0; index < VideoDataChannel.values().length; index++) {
                if (VideoDataChannel.values()[index]._equals(i)) {
                    return VideoDataChannel.values()[index];
                }
            }
            return Unknown;
        }

        public int value() {
            return this.value;
        }

        private VideoDataChannel(int i) {
            this.value = i;
        }
    }

    /**
     * Non-static inner class so its handlers read the owning component's listener fields;
     * greenrobot EventBus delivers events to methods named onEventBackgroundThread on a background
     * thread, choosing the method by parameter type.
     */
    public class InnerEventBus {
        /**
         * A fresh array is built for every push so the listener may keep it; signalList needs at
         * least 21 entries, since the last copy reads index 20, or an
         * ArrayIndexOutOfBoundsException is thrown.
         */
        public void onEventBackgroundThread(DataOsdGetPushSweepFrequency frequency) {
            if (DJILBAirLink.this.mALUpdatedAllChannelSignalStrenthsCallback != null) {
                int[] signalStrengths = new int[8];
                int[] signalList = frequency.getSignalList();
                // the eight channel values start at index 13 of the sweep list
                for (int i = 0; i < 8; i++) {
                    signalStrengths[i] = signalList[i + 13];
                }
                DJILBAirLink.this.mALUpdatedAllChannelSignalStrenthsCallback.onResult(signalStrengths);
                return;
            }
        }

        public void onEventBackgroundThread(DataRcGetPushParams params) {
            if (DJILBAirLink.this.mALFPVBandwidthPercentChangedCallback != null) {
                // The raw value is scaled by 0.1, so a reported 500 reaches the listener as 50.0f.
                DJILBAirLink.this.mALFPVBandwidthPercentChangedCallback.onResult(params.getBandWidth() * 0.1F);
            }
        }

        /**
         * Registration happens here, so building the outer component immediately starts event
         * delivery; it must be balanced by Destroy.
         */
        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        /**
         * A single push fills only one of the two lists, the LB list when isGetRcQuality is false
         * and the RC list otherwise, so at most one listener fires per event.
         */
        public void onEventBackgroundThread(DataOsdGetPushSignalQuality quality) {
            if (DJILBAirLink.this.mALUpdatedRemoteControllerSignalInformationCallback != null
                    || DJILBAirLink.this.mALUpdatedLightbridgeModuleSignalInformationCallback != null) {
                ArrayList<DJISignalInformation> lbSignalList = new ArrayList<>();
                ArrayList<DJISignalInformation> rcSignalList = new ArrayList<>();
                // Downlink branch: both possible LB entries carry the same converted downlink
                // quality and differ only in the per-antenna value.
                if (!quality.isGetRcQuality()) {
                    DJILogHelper.getInstance()
                            .LOGD("DJILBAirLink", "LB Airlink: " + quality.getDownSignalQuality(), true, true);
                    lbSignalList.add(new DJISignalInformation(SignalQualityConverter.convert(quality.getDownSignalQuality()),
                            quality.getAerial1DownSignalQuality()));
                    // The second antenna entry depends on payload length: a two-element getRecData
                    // array yields one LB entry, a three-element array yields two.
                    if (quality.getRecData().length > 2) {
                        lbSignalList.add(new DJISignalInformation(SignalQualityConverter.convert(quality.getDownSignalQuality()),
                                quality.getAerial2DownSignalQuality()));
                    }
                } else if (dji.midware.data.manager.P3.DeviceManager.getInstance().getDeviceType().equals(dji.midware.data.config.P3.DeviceType.Grape2)) {
                    // On a Grape2 device the two RC entries carry each antenna's own uplink
                    // quality.
                    rcSignalList.add(new DJISignalInformation(quality.getUpSignalQuality(),
                            quality.getAerial1UpSignalQuality()));
                    rcSignalList.add(new DJISignalInformation(quality.getUpSignalQuality(),
                            quality.getAerial2UpSignalQuality()));
                } else {
                    // On any other device both entries repeat the overall uplink quality with 0 as
                    // the antenna value, so RC listeners always receive two entries.
                    rcSignalList.add(new DJISignalInformation(quality.getUpSignalQuality(), 0));
                    rcSignalList.add(new DJISignalInformation(quality.getUpSignalQuality(), 0));
                }
                // Each field is read into a local once so the null check and the call use the same
                // reference even if Destroy clears the field on another thread meanwhile.
                DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback rcCallback = DJILBAirLink.this.mALUpdatedRemoteControllerSignalInformationCallback;
                DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback lbCallback = DJILBAirLink.this.mALUpdatedLightbridgeModuleSignalInformationCallback;
                // The size check skips whichever listener this push did not fill.
                if (rcCallback != null && rcSignalList.size() > 0) {
                    rcCallback.onResult(rcSignalList);
                }
                if (lbCallback != null && lbSignalList.size() > 0) {
                    lbCallback.onResult(lbSignalList);
                }
            }
        }

        /**
         * Unregistering stops further handler calls; while registered, EventBus keeps this object,
         * and through it the outer component, reachable.
         */
        public void Destroy() {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract void getChannel(DJICompletionCallbackWith<Integer> callback);

    public abstract void getChannelSelectionMode(DJICompletionCallbackWith<LBAirLinkChannelSelectionMode> callback);

    public abstract void getDataRate(DJICompletionCallbackWith<LBAirLinkDataRate> callback);

    public abstract void getDisplayOSDEnabled(DJICompletionCallbackWith<Boolean> callback);

    public abstract void getDualEncodeModePercentage(DJICompletionCallbackWith<Float> callback);

    public abstract void getEncodeMode(DJICompletionCallbackWith<LBAirLinkEncodeMode> callback);

    public abstract void getFPVQualityLatency(DJICompletionCallbackWith<LBAirLinkFPVVideoQualityLatency> callback);

    public abstract void getFPVVideoBandwidthPercent(DJICompletionCallbackWith<Integer> callback);

    public abstract void getHDMIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback);

    public abstract void getOSDBottomMargin(DJICompletionCallbackWith<Integer> callback);

    public abstract void getOSDLeftMargin(DJICompletionCallbackWith<Integer> callback);

    public abstract void getOSDRightMargin(DJICompletionCallbackWith<Integer> callback);

    public abstract void getOSDTopMargin(DJICompletionCallbackWith<Integer> callback);

    public abstract void getOSDUnit(DJICompletionCallbackWith<LBAirLinkUnit> callback);

    public abstract void getPIPDisplay(DJICompletionCallbackWith<LBAirLinkPIPDisplay> callback);

    public abstract void getPIPPosition(DJICompletionCallbackWith<LBAirLinkPIPPosition> callback);

    public abstract void getSDIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback);

    public abstract void getSecondaryVideoOutputEnabled(DJICompletionCallbackWith<Boolean> callback);

    public abstract void getSecondaryVideoOutputPort(DJICompletionCallbackWith<LBAirLinkSecondaryVideoOutputPort> callback);

    public abstract void getVideoDataChannel(DJICompletionCallbackWith<VideoDataChannel> callback);

    /**
     * Default for subclasses that do not override it; callers should check it before using the
     * dual encode setters.
     */
    public boolean isDualEncodeModeSupported() {
        return false;
    }

    public abstract boolean isLightbridge2();

    /**
     * Also gates setDJIOnReceivedVideoCallback, together with the Matrice_100 model check.
     */
    public abstract boolean isSecondaryVideoOutputSupported();

    public abstract void setChannel(int channel, DJICompletionCallback callback);

    public abstract void setChannelSelectionMode(LBAirLinkChannelSelectionMode mode, DJICompletionCallback callback);

    public abstract void setDataRate(LBAirLinkDataRate dataRate, DJICompletionCallback callback);

    public abstract void setDisplayOSDEnabled(boolean enabled, DJICompletionCallback callback);

    public abstract void setDualEncodeModePercentage(float percentage, DJICompletionCallback callback);

    public abstract void setEncodeMode(LBAirLinkEncodeMode encodeMode, DJICompletionCallback callback);

    public abstract void setFPVQualityLatency(LBAirLinkFPVVideoQualityLatency qualityLatency, DJICompletionCallback callback);

    public abstract void setFPVVideoBandwidthPercent(int percent, DJICompletionCallback callback);

    public abstract void setHDMIOutputFormat(LBAirLinkSecondaryVideoFormat format, DJICompletionCallback callback);

    public abstract void setOSDBottomMargin(int margin, DJICompletionCallback callback);

    public abstract void setOSDLeftMargin(int margin, DJICompletionCallback callback);

    public abstract void setOSDRightMargin(int margin, DJICompletionCallback callback);

    public abstract void setOSDTopMargin(int margin, DJICompletionCallback callback);

    public abstract void setOSDUnit(LBAirLinkUnit unit, DJICompletionCallback callback);

    public abstract void setPIPDisplay(LBAirLinkPIPDisplay display, DJICompletionCallback callback);

    public abstract void setPIPPosition(LBAirLinkPIPPosition position, DJICompletionCallback callback);

    public abstract void setSDIOutputFormat(LBAirLinkSecondaryVideoFormat format, DJICompletionCallback callback);

    public abstract void setSecondaryVideoOutputEnabled(boolean enabled, DJICompletionCallback callback);

    public abstract void setSecondaryVideoOutputPort(LBAirLinkSecondaryVideoOutputPort port, DJICompletionCallback callback);

    public abstract void setVideoDataChannel(VideoDataChannel videoDataChannel, DJICompletionCallback callback);

    static {
        TAG = "DJILBAirLink";
        // A single forwarder serves all instances because the callback it reads is static.
        mVideoDataListener = new RawVideoForwarder();
    }

    public DJILBAirLink() {
        this.mInnerEventBus = null;
        this.mALUpdatedRemoteControllerSignalInformationCallback = null;
        this.mALUpdatedLightbridgeModuleSignalInformationCallback = null;
        this.mALFPVBandwidthPercentChangedCallback = null;
        // Pushes can arrive on a background thread as soon as this returns, before any listener
        // has been set; the handlers' null checks cover that window.
        this.mInnerEventBus = new InnerEventBus();
    }

    /**
     * Unregisters before clearing listeners so no handler starts after the fields are nulled; must
     * not be called on a subclass whose constructor failed before mInnerEventBus was set.
     */
    public void Destroy() {
        this.mInnerEventBus.Destroy();
        this.mALUpdatedRemoteControllerSignalInformationCallback = null;
        this.mALUpdatedLightbridgeModuleSignalInformationCallback = null;
        this.mALFPVBandwidthPercentChangedCallback = null;
    }

    /**
     * This sends one parameter write and returns before the result is known. The outcome reaches
     * callback asynchronously through AirLinkParamSetCallback.
     */
    protected void setter(DataSetAirLinkParam.ParamType settingId, int value, DJICompletionCallback callback) {
        // A new request object is built per call, so concurrent setter calls share no request
        // state.
        DataSetAirLinkParam param = new DataSetAirLinkParam();
        param.setParam(settingId, value);
        param.start(new AirLinkParamSetCallback(this, callback));
    }

    public void setDJIOnReceivedVideoCallback(DJIOnReceivedVideoCallback callback) {
        // Acts only when secondary video output is supported or the connected product is a
        // Matrice_100; otherwise nothing happens and the callback is not stored. The product is
        // queried only when isSecondaryVideoOutputSupported returns false, so getDJIProduct must
        // then return non-null.
        if (isSecondaryVideoOutputSupported() || DJISDKManager.getInstance().getDJIProduct().getModel().equals(DJIBaseProduct.Model.Matrice_100)) {
            // Null turns raw data off and detaches the listener; mOnVideoReceivedCallback keeps
            // whatever value it had.
            if (callback == null) {
                DJIVideoDataRecver.getInstance().setNeedRawVideoData(false);
                DJIVideoDataRecver.getInstance().setVideoDataListener(true, null);
                return;
            }
            // Stored before the forwarder is attached so the first forwarded buffer already finds
            // it.
            mOnVideoReceivedCallback = callback;
            // Repeats the disable steps of the null branch, then enables raw data and attaches the
            // shared forwarder, so repeated calls always end in the same receiver state.
            DJIVideoDataRecver.getInstance().setNeedRawVideoData(false);
            DJIVideoDataRecver.getInstance().setVideoDataListener(true, null);
            DJIVideoDataRecver.getInstance().setNeedRawVideoData(true);
            DJIVideoDataRecver.getInstance().setVideoDataListener(true, mVideoDataListener);
        }
    }

    /**
     * Null is ignored, so this listener can only be replaced here and is cleared only by Destroy.
     */
    public void setDJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback(DJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback callback) {
        if (callback != null) {
            this.mALUpdatedLightbridgeModuleSignalInformationCallback = callback;
        }
    }

    /**
     * Same rule: a null argument leaves the current listener in place.
     */
    public void setLBAirLinkUpdatedRemoteControllerSignalInformationCallback(DJILBAirLinkUpdatedRemoteControllerSignalInformationCallback callback) {
        if (callback != null) {
            this.mALUpdatedRemoteControllerSignalInformationCallback = callback;
        }
    }

    /**
     * Null is ignored, so once set this listener stays until replaced with another non-null one.
     */
    public void setDJILBAirLinkUpdatedAllChannelSignalStrengthsCallback(DJILBAirLinkUpdatedAllChannelSignalStrengthsCallback callback) {
        if (callback != null) {
            this.mALUpdatedAllChannelSignalStrenthsCallback = callback;
        }
    }

    /**
     * Null is ignored; Destroy is the only place that clears this field.
     */
    public void setDJILBAirLinkFPVBandwidthPercentChangedCallback(DJILBAirLinkFPVBandwidthPercentChangedCallback callback) {
        if (callback != null) {
            this.mALFPVBandwidthPercentChangedCallback = callback;
        }
    }
}
