/*
 * Each setter runs its checks chained with ||: the feature check, where there is one, comes before
 * the argument check, and the first refusal posts its error and stops the rest, so one call gets
 * at most one error. Plain writes go through setter with the param type and value; writes with a
 * follow-up step or a value to remember use a dedicated callback object. Getters start the shared
 * DataOsdGetPushConfig or DataDm368GetGParams instance with a callback object for the answer.
 * DefaultAirLink overrides the support flags, so these same methods refuse secondary-output and
 * dual-encode calls there.
 */
package dji.sdk.AirLink;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.model.P3.DataDm368GetGParams;
import dji.midware.data.model.P3.DataOsdGetPushConfig;
import dji.midware.data.model.P3.DataRcGetPushParams;
import dji.midware.data.model.P3.DataSetAirLinkParam;
import dji.midware.data.model.P3.DataSetAirLinkParam.ParamType;
import dji.sdk.base.DJIAirLinkError;
import dji.sdk.base.DJIError;
import de.greenrobot.event.EventBus;

/**
 * Lightbridge 2 air link (LB2, M600). Parameters are written with DataSetAirLinkParam and read back
 * from the link configuration (DataOsdGetPushConfig) or the ground module's parameters
 * (DataDm368GetGParams). The encode mode, the dual encode percentage and the FPV bandwidth have
 * no read command: linkControl keeps what was last written, and after setup the bandwidth also
 * follows the remote controller's pushes. Values out of range, Unknown values and features the
 * link lacks are refused with a DJIAirLinkError before anything is sent.
 */
public class LBAirLinkController extends DJILBAirLink {
    // the eight channels are numbered 13 to 20 on the link
    private static final int CHANNEL_OFFSET = 13;
    /**
     * setChannel accepts 0 to 7; with the offset, channel 0 is sent as 13 and channel 7 as 20.
     */
    private static final int CHANNEL_COUNT = 8;
    /**
     * OSD margins are accepted from 0 to 50 inclusive.
     */
    private static final int OSD_MARGIN_MAX = 50;

    /**
     * One LinkControl per controller; it follows remote controller pushes only after setup
     * registers it.
     */
    final LinkControl linkControl = new LinkControl();

    /**
     * Last written link state that cannot be read from the link. Percentages are kept in tenths.
     */
    public static class LinkControl {
        /**
         * Stays Unknown until something calls setEncodeMode on it, and getEncodeMode reports
         * Unknown until then.
         */
        private LBAirLinkEncodeMode encodeMode = LBAirLinkEncodeMode.Unknown;
        /**
         * Starts at 0, so the bandwidth getter reports 0 before any write or push.
         */
        private int percent;
        /**
         * Starts at 0; holds tenths, so a stored 5 reads back as 0.5f.
         */
        private int dualEncodePercent;

        /**
         * Package-private setters, so only code in this package can change what the getters
         * report.
         */
        void setEncodeMode(LBAirLinkEncodeMode encodeMode) {
            this.encodeMode = encodeMode;
        }

        void setPercent(int percent) {
            this.percent = percent;
        }

        void setDualEncodePercent(int dualEncodePercent) {
            this.dualEncodePercent = dualEncodePercent;
        }

        /**
         * The remote controller pushes the FPV bandwidth in tenths.
         */
        public void onEventBackgroundThread(DataRcGetPushParams params) {
            // A push replaces any value stored by a write; whichever of the two arrives last is
            // what the getter reports.
            this.percent = params.getBandWidth();
        }
    }

    /**
     * Lets linkControl follow the pushed FPV bandwidth.
     */
    public void setup() {
        // Registers linkControl rather than the controller, so its handler receives the pushes;
        // without this call percent never follows the remote controller.
        EventBus.getDefault().register(this.linkControl);
    }

    public boolean isLightbridge2() {
        return true;
    }

    /**
     * The no... checks consult these flags, so a subclass returning false turns the matching
     * setters and getters into COMMON_UNSUPPORTED refusals.
     */
    public boolean isSecondaryVideoOutputSupported() {
        return true;
    }

    public boolean isDualEncodeModeSupported() {
        return true;
    }

    /**
     * Posts error and returns true when refuse is set, so the caller sends nothing.
     */
    private static boolean refused(boolean refuse, DJIError error, DJICompletionCallback callback) {
        if (refuse) {
            CallbackDispatcher.postCompletionError(callback, error);
        }
        // Returning refuse lets callers chain checks with ||, so a refusing check both reports and
        // stops the method.
        return refuse;
    }

    private static boolean illegal(boolean refuse, DJICompletionCallback callback) {
        return refused(refuse, DJIAirLinkError.COMMON_PARAM_ILLEGAL, callback);
    }

    private boolean noSecondaryOutput(DJICompletionCallback callback) {
        return refused(!isSecondaryVideoOutputSupported(), DJIAirLinkError.COMMON_UNSUPPORTED, callback);
    }

    /**
     * Getter form: a callback expecting a result gets the error through postCompletionWithError;
     * the noDualEncode pair below splits the same way.
     */
    private boolean noSecondaryOutput(DJICompletionCallbackWith<?> callback) {
        if (!isSecondaryVideoOutputSupported()) {
            CallbackDispatcher.postCompletionWithError(callback, DJIAirLinkError.COMMON_UNSUPPORTED);
            return true;
        }
        return false;
    }

    private boolean noDualEncode(DJICompletionCallback callback) {
        return refused(!isDualEncodeModeSupported(), DJIAirLinkError.COMMON_UNSUPPORTED, callback);
    }

    private boolean noDualEncode(DJICompletionCallbackWith<?> callback) {
        if (!isDualEncodeModeSupported()) {
            CallbackDispatcher.postCompletionWithError(callback, DJIAirLinkError.COMMON_UNSUPPORTED);
            return true;
        }
        return false;
    }

    // Channel

    public void setChannelSelectionMode(LBAirLinkChannelSelectionMode mode, DJICompletionCallback callback) {
        if (illegal(mode == null || mode == LBAirLinkChannelSelectionMode.Unknown, callback)) {
            return;
        }
        // Auto is sent as 1; any other accepted mode is sent as 0.
        setter(ParamType.IsAuto, mode == LBAirLinkChannelSelectionMode.Auto ? 1 : 0, callback);
    }

    public void getChannelSelectionMode(DJICompletionCallbackWith<LBAirLinkChannelSelectionMode> callback) {
        DataOsdGetPushConfig.getInstance().start(new ChannelSelectionModeGetCallback(this, callback));
    }

    /**
     * A fixed channel needs manual selection: the mode is switched to Manual first, then setValue
     * writes the channel.
     */
    public void setChannel(int channel, DJICompletionCallback callback) {
        // Out-of-range channels, such as 8 or -1, get COMMON_PARAM_ILLEGAL and nothing is sent.
        if (illegal(channel < 0 || channel >= CHANNEL_COUNT, callback)) {
            return;
        }
        // The caller's callback is not posted here; it goes with the channel to
        // ManualChannelSetCallback after the IsAuto=0 write is started.
        new DataSetAirLinkParam().setParam(ParamType.IsAuto, 0).start(new ManualChannelSetCallback(this, channel, callback));
    }

    void setValue(int channel, DJICompletionCallback callback) {
        // No range check here, so callers must pass 0 to 7; channel 2 is sent as 2 + 13 = 15.
        setter(ParamType.Channel, channel + CHANNEL_OFFSET, callback);
    }

    public void getChannel(DJICompletionCallbackWith<Integer> callback) {
        DataOsdGetPushConfig.getInstance().start(new ChannelQueryCallback(this, callback));
    }

    public void setDataRate(LBAirLinkDataRate dataRate, DJICompletionCallback callback) {
        // The null check must come first: dataRate.value() below would throw on null.
        if (illegal(dataRate == null || dataRate == LBAirLinkDataRate.Unknown, callback)) {
            return;
        }
        setter(ParamType.Mcs, dataRate.value(), callback);
    }

    public void getDataRate(DJICompletionCallbackWith<LBAirLinkDataRate> callback) {
        DataOsdGetPushConfig.getInstance().start(new DataRateQueryCallback(this, callback));
    }

    // FPV bandwidth and encode mode

    /**
     * percent is 0 to 100 and goes to the link in tenths.
     */
    public void setFPVVideoBandwidthPercent(int percent, DJICompletionCallback callback) {
        // Bounds are inclusive, so 0 and 100 pass while 101 is refused.
        if (illegal(percent < 0 || percent > 100, callback)) {
            return;
        }
        // Integer division drops the units digit: 57 is sent as 5, which stands for 50 percent,
        // while PercentSetCallback is given the original 57.
        new DataSetAirLinkParam().setParam(ParamType.BandwidthPercent, percent / 10).start(new PercentSetCallback(this, callback, percent));
    }

    public void getFPVVideoBandwidthPercent(DJICompletionCallbackWith<Integer> callback) {
        // No request goes to the link; a stored 7 is returned as 70.
        CallbackDispatcher.postCompletionWithResult(callback, this.linkControl.percent * 10);
    }

    public void setEncodeMode(LBAirLinkEncodeMode encodeMode, DJICompletionCallback callback) {
        // Support is checked before the mode, so on a link without dual encoding even a null mode
        // gets COMMON_UNSUPPORTED.
        if (noDualEncode(callback) || illegal(encodeMode == null || encodeMode == LBAirLinkEncodeMode.Unknown, callback)) {
            return;
        }
        new DataSetAirLinkParam().setParam(ParamType.EncodeMode, encodeMode.value()).start(new EncodeModeSetCallback(this, callback, encodeMode));
    }

    public void getEncodeMode(DJICompletionCallbackWith<LBAirLinkEncodeMode> callback) {
        if (!noDualEncode(callback)) {
            // Nothing is read from the link; the last value held by linkControl is posted as is.
            CallbackDispatcher.postCompletionWithResult(callback, this.linkControl.encodeMode);
        }
    }

    /**
     * percentage is the share of the bandwidth, 0 to 1, and goes to the link in tenths.
     */
    public void setDualEncodeModePercentage(float percentage, DJICompletionCallback callback) {
        // Written as a negation so NaN, which fails both comparisons, is refused too.
        if (noDualEncode(callback) || illegal(!(percentage >= 0 && percentage <= 1), callback)) {
            return;
        }
        // Truncates to tenths: 0.25f times 10 is 2.5f, cast to 2; 1 is sent as 10.
        new DataSetAirLinkParam().setParam(ParamType.DualEncodePercent, (int) (percentage * 10.0f)).start(new DualEncodePercentageSetCallback(this, callback, percentage));
    }

    public void getDualEncodeModePercentage(DJICompletionCallbackWith<Float> callback) {
        if (!noDualEncode(callback)) {
            // Divides tenths back to a fraction, for example a stored 5 gives 0.5f.
            CallbackDispatcher.postCompletionWithResult(callback, this.linkControl.dualEncodePercent / 10.0f);
        }
    }

    /**
     * Quality/latency and the video data channel are not settings of this link.
     */
    public void setFPVQualityLatency(LBAirLinkFPVVideoQualityLatency qualityLatency, DJICompletionCallback callback) {
        // The arguments are ignored and nothing is sent; the callback always receives
        // COMMON_UNSUPPORTED, even for a null argument.
        CallbackDispatcher.postCompletionError(callback, DJIAirLinkError.COMMON_UNSUPPORTED);
    }

    public void getFPVQualityLatency(DJICompletionCallbackWith<LBAirLinkFPVVideoQualityLatency> callback) {
        // Getter form posts through postCompletionWithError, since its callback expects a result.
        CallbackDispatcher.postCompletionWithError(callback, DJIAirLinkError.COMMON_UNSUPPORTED);
    }

    public void setVideoDataChannel(VideoDataChannel videoDataChannel, DJICompletionCallback callback) {
        CallbackDispatcher.postCompletionError(callback, DJIAirLinkError.COMMON_UNSUPPORTED);
    }

    public void getVideoDataChannel(DJICompletionCallbackWith<VideoDataChannel> callback) {
        CallbackDispatcher.postCompletionWithError(callback, DJIAirLinkError.COMMON_UNSUPPORTED);
    }

    // Secondary video output

    public void setSecondaryVideoOutputEnabled(boolean enabled, DJICompletionCallback callback) {
        // Only the support check applies: a boolean cannot be null or out of range.
        if (noSecondaryOutput(callback)) {
            return;
        }
        // true is sent as 1, false as 0.
        new DataSetAirLinkParam().setParam(ParamType.OutputEnable, enabled ? 1 : 0).start(new OutputEnableSetCallback(this, callback));
    }

    public void getSecondaryVideoOutputEnabled(DJICompletionCallbackWith<Boolean> callback) {
        if (!noSecondaryOutput(callback)) {
            // Kept in a local so the same instance that is started is also handed to
            // OutputEnableGetCallback.
            DataDm368GetGParams params = DataDm368GetGParams.getInstance();
            params.start(new OutputEnableGetCallback(this, callback, params));
        }
    }

    public void setSecondaryVideoOutputPort(LBAirLinkSecondaryVideoOutputPort port, DJICompletionCallback callback) {
        // port.value() is reached only when both checks pass, because || stops at the first
        // refusal.
        if (noSecondaryOutput(callback) || illegal(port == null || port == LBAirLinkSecondaryVideoOutputPort.Unknown, callback)) {
            return;
        }
        new DataSetAirLinkParam().setParam(ParamType.OutputDevice, port.value()).start(new OutputPortSetCallback(this, callback));
    }

    public void getSecondaryVideoOutputPort(DJICompletionCallbackWith<LBAirLinkSecondaryVideoOutputPort> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new SecondaryVideoOutputPortGetCallback(this, callback));
        }
    }

    public void setHDMIOutputFormat(LBAirLinkSecondaryVideoFormat format, DJICompletionCallback callback) {
        if (noSecondaryOutput(callback) || illegal(format == null || format == LBAirLinkSecondaryVideoFormat.Unknown, callback)) {
            return;
        }
        // HDMI and SDI formats share one enum and the same checks but are written under different
        // param types.
        setter(ParamType.HDMIFormat, format.value(), callback);
    }

    public void getHDMIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new HdmiFormatQueryCallback(this, callback));
        }
    }

    public void setSDIOutputFormat(LBAirLinkSecondaryVideoFormat format, DJICompletionCallback callback) {
        if (noSecondaryOutput(callback) || illegal(format == null || format == LBAirLinkSecondaryVideoFormat.Unknown, callback)) {
            return;
        }
        setter(ParamType.SDIFormat, format.value(), callback);
    }

    public void getSDIOutputFormat(DJICompletionCallbackWith<LBAirLinkSecondaryVideoFormat> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new SdiFormatQueryCallback(this, callback));
        }
    }

    public void setPIPDisplay(LBAirLinkPIPDisplay display, DJICompletionCallback callback) {
        if (noSecondaryOutput(callback) || illegal(display == null || display == LBAirLinkPIPDisplay.Unknown, callback)) {
            return;
        }
        // The PIP display choice is written as ParamType.OutputMode.
        setter(ParamType.OutputMode, display.value(), callback);
    }

    public void getPIPDisplay(DJICompletionCallbackWith<LBAirLinkPIPDisplay> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new PipDisplayGetCallback(this, callback));
        }
    }

    public void setPIPPosition(LBAirLinkPIPPosition position, DJICompletionCallback callback) {
        if (noSecondaryOutput(callback) || illegal(position == null || position == LBAirLinkPIPPosition.Unknown, callback)) {
            return;
        }
        // The PIP position is written as ParamType.OutputLocation.
        setter(ParamType.OutputLocation, position.value(), callback);
    }

    public void getPIPPosition(DJICompletionCallbackWith<LBAirLinkPIPPosition> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new PipPositionQueryCallback(this, callback));
        }
    }

    // On-screen display of the secondary output

    public void setDisplayOSDEnabled(boolean enabled, DJICompletionCallback callback) {
        if (noSecondaryOutput(callback)) {
            return;
        }
        // true is sent as 1, false as 0.
        setter(ParamType.ShowOsd, enabled ? 1 : 0, callback);
    }

    public void getDisplayOSDEnabled(DJICompletionCallbackWith<Boolean> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new ShowOsdGetCallback(this, callback));
        }
    }

    public void setOSDUnit(LBAirLinkUnit unit, DJICompletionCallback callback) {
        if (noSecondaryOutput(callback) || illegal(unit == null || unit == LBAirLinkUnit.Unknown, callback)) {
            return;
        }
        // Metric is sent as 1; any other accepted unit is sent as 0.
        setter(ParamType.Unit, unit == LBAirLinkUnit.Metric ? 1 : 0, callback);
    }

    public void getOSDUnit(DJICompletionCallbackWith<LBAirLinkUnit> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new UnitQueryCallback(this, callback));
        }
    }

    private void setOSDMargin(ParamType type, int margin, DJICompletionCallback callback) {
        // Shared by the four margin setters, so every side gets the same support check and 0 to 50
        // range; 50 is sent as is, 51 is refused.
        if (noSecondaryOutput(callback) || illegal(margin < 0 || margin > OSD_MARGIN_MAX, callback)) {
            return;
        }
        setter(type, margin, callback);
    }

    public void setOSDTopMargin(int margin, DJICompletionCallback callback) {
        // Each side setter only picks its param type; all checks live in setOSDMargin.
        setOSDMargin(ParamType.OsdMarginTop, margin, callback);
    }

    public void setOSDLeftMargin(int margin, DJICompletionCallback callback) {
        setOSDMargin(ParamType.OsdMarginLeft, margin, callback);
    }

    public void setOSDBottomMargin(int margin, DJICompletionCallback callback) {
        setOSDMargin(ParamType.OsdMarginBottom, margin, callback);
    }

    public void setOSDRightMargin(int margin, DJICompletionCallback callback) {
        setOSDMargin(ParamType.OsdMarginRight, margin, callback);
    }

    public void getOSDTopMargin(DJICompletionCallbackWith<Integer> callback) {
        // Each margin getter starts the shared ground-module parameters with its own side's
        // callback object.
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new OsdMarginTopGetCallback(this, callback));
        }
    }

    public void getOSDLeftMargin(DJICompletionCallbackWith<Integer> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new OsdMarginLeftGetCallback(this, callback));
        }
    }

    public void getOSDBottomMargin(DJICompletionCallbackWith<Integer> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new OsdMarginBottomGetCallback(this, callback));
        }
    }

    public void getOSDRightMargin(DJICompletionCallbackWith<Integer> callback) {
        if (!noSecondaryOutput(callback)) {
            DataDm368GetGParams.getInstance().start(new OsdMarginRightGetCallback(this, callback));
        }
    }
}
