/*
 * Exercises the air-link components of simulated products: Lightbridge settings on a P3x and an
 * LB2, WiFi settings on an Osmo and a P3c, pushed signal quality, and refused inputs. Setters
 * report through done(), which records "ok" or the error in the shared done list in completion
 * order; assertAllSucceeded then settles and checks the count. Getters go through read, which
 * settles and returns whatever the success or failure callback stored, so a value and an error are
 * compared the same way. Some results are also checked directly in the simulated aircraft's key
 * store.
 */
package dji.sdk.AirLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkChannelSelectionMode;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkDataRate;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkEncodeMode;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkPIPDisplay;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkPIPPosition;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkSecondaryVideoFormat;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkSecondaryVideoOutputPort;
import dji.sdk.AirLink.DJILBAirLink.LBAirLinkUnit;
import dji.sdk.AirLink.DJIWiFiLink.WiFiFrequencyBand;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallback;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AirLinkTest {

    /** Every completion's error, in order; success adds "ok". */
    private final List<Object> done = Collections.synchronizedList(new ArrayList<>());

    /**
     * Gives a new callback on each call, but all of them append to one list, wrapped by
     * Collections.synchronizedList so callback adds and test reads go through one lock; the list
     * order is the order in which completions arrive, and a null error counts as success.
     */
    private DJICompletionCallback done() {
        return error -> done.add(error == null ? "ok" : error);
    }

    /** Reads a value, lets the SDK answer, and returns it (or its error). */
    private static <T> Object read(Consumer<DJICompletionCallbackWith<T>> getter) {
        // Starts empty, so if neither callback runs before settle returns, the method returns
        // null.
        AtomicReference<Object> result = new AtomicReference<>();
        // The result is typed Object because it may be the value or a DJIError; callers compare
        // with assertEquals, so an int such as 5 is boxed to Integer and must equal the delivered
        // value.
        getter.accept(new DJICompletionCallbackWith<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
            }

            @Override
            public void onFailure(DJIError error) {
                result.set(error);
            }
        });
        // Settling lets the SDK deliver its answer before the reference is read.
        Simulation.settle();
        return result.get();
    }

    /**
     * Settles, then requires exactly count entries, all equal to "ok"; any error, or a missing or
     * extra completion, breaks the equality. Clears the list so the next batch counts from zero.
     */
    private void assertAllSucceeded(int count) {
        Simulation.settle();
        assertEquals(Collections.nCopies(count, "ok"), done);
        done.clear();
    }

    /**
     * Auto mode and an 8 Mbps rate read back as set; then setting channel 5 alone both stores the
     * channel and switches the read-back mode to Manual.
     */
    @Test
    public void lightbridgeChannelAndDataRateReadBack() {
        DJILBAirLink lb = Simulation.connect("P3x").getAirLink().getLBAirLink();
        lb.setChannelSelectionMode(LBAirLinkChannelSelectionMode.Auto, done());
        lb.setDataRate(LBAirLinkDataRate.Bandwidth8Mbps, done());
        assertAllSucceeded(2);
        assertEquals(LBAirLinkChannelSelectionMode.Auto, read(lb::getChannelSelectionMode));
        assertEquals(LBAirLinkDataRate.Bandwidth8Mbps, read(lb::getDataRate));
        lb.setChannel(5, done());
        assertAllSucceeded(1);
        assertEquals(5, read(lb::getChannel));
        assertEquals(LBAirLinkChannelSelectionMode.Manual, read(lb::getChannelSelectionMode));
    }

    /**
     * The LB2 accepts all thirteen settings (the count 13 matches the thirteen setter calls), and
     * each reads back equal to what was sent.
     */
    @Test
    public void lightbridge2OutputPipOsdAndEncodeReadBack() {
        DJILBAirLink lb = Simulation.connect("LB2").getAirLink().getLBAirLink();
        lb.setEncodeMode(LBAirLinkEncodeMode.Dual, done());
        lb.setSecondaryVideoOutputEnabled(true, done());
        lb.setSecondaryVideoOutputPort(LBAirLinkSecondaryVideoOutputPort.SDI, done());
        lb.setHDMIOutputFormat(LBAirLinkSecondaryVideoFormat.Resolution1080P50FPS, done());
        lb.setSDIOutputFormat(LBAirLinkSecondaryVideoFormat.Resolution720P25FPS, done());
        lb.setPIPDisplay(LBAirLinkPIPDisplay.PIPExt, done());
        lb.setPIPPosition(LBAirLinkPIPPosition.BottomLeft, done());
        lb.setDisplayOSDEnabled(true, done());
        lb.setOSDTopMargin(11, done());
        lb.setOSDLeftMargin(12, done());
        lb.setOSDBottomMargin(13, done());
        lb.setOSDRightMargin(50, done());
        lb.setOSDUnit(LBAirLinkUnit.Metric, done());
        assertAllSucceeded(13);
        assertEquals(LBAirLinkEncodeMode.Dual, read(lb::getEncodeMode));
        assertEquals(true, read(lb::getSecondaryVideoOutputEnabled));
        assertEquals(LBAirLinkSecondaryVideoOutputPort.SDI, read(lb::getSecondaryVideoOutputPort));
        assertEquals(LBAirLinkSecondaryVideoFormat.Resolution1080P50FPS, read(lb::getHDMIOutputFormat));
        assertEquals(LBAirLinkSecondaryVideoFormat.Resolution720P25FPS, read(lb::getSDIOutputFormat));
        assertEquals(LBAirLinkPIPDisplay.PIPExt, read(lb::getPIPDisplay));
        assertEquals(LBAirLinkPIPPosition.BottomLeft, read(lb::getPIPPosition));
        assertEquals(true, read(lb::getDisplayOSDEnabled));
        assertEquals(11, read(lb::getOSDTopMargin));
        assertEquals(12, read(lb::getOSDLeftMargin));
        assertEquals(13, read(lb::getOSDBottomMargin));
        assertEquals(50, read(lb::getOSDRightMargin));
        assertEquals(LBAirLinkUnit.Metric, read(lb::getOSDUnit));
    }

    /**
     * Posting signal quality with the RC flag false reaches only the video callback: two entries,
     * the second with percent 80 and with power -70, the value set for Aerial2. rc stays null
     * until a push with the flag true, whose up quality 65 becomes the first entry's percent.
     */
    @Test
    public void pushedVideoAndRcSignalReachTheirCallbacks() {
        DJILBAirLink lb = Simulation.connect("P3x").getAirLink().getLBAirLink();
        AtomicReference<List<DJISignalInformation>> video = new AtomicReference<>();
        AtomicReference<List<DJISignalInformation>> rc = new AtomicReference<>();
        lb.setDJILBAirLinkUpdatedLightbridgeModuleSignalInformationCallback(video::set);
        lb.setLBAirLinkUpdatedRemoteControllerSignalInformationCallback(rc::set);
        DataOsdGetPushSignalQuality quality = DataOsdGetPushSignalQuality.getInstance();
        quality.setGetRcQuality(false);
        quality.setDownSignalQuality(80);
        quality.setAerial1DownSignalQuality(-60);
        quality.setAerial2DownSignalQuality(-70);
        quality.setRecData(new byte[3]);
        quality.post();
        Simulation.settle();
        assertEquals(2, video.get().size());
        assertEquals(80, video.get().get(1).getPercent());
        assertEquals(-70, video.get().get(1).getPower());
        // No RC callback yet, since this push had the RC flag off.
        assertNull(rc.get());
        quality.setGetRcQuality(true);
        quality.setUpSignalQuality(65);
        quality.post();
        Simulation.settle();
        assertEquals(65, rc.get().get(0).getPercent());
    }

    /**
     * On the Osmo, SSID, password, the 5.8 GHz band and a reboot all succeed; reading back returns
     * the set values, and the simulated aircraft counts one reboot under "wifi.reboots".
     */
    @Test
    public void wifiOfTheOsmo() {
        DJIWiFiLink wifi = Simulation.connect("OSMO").getAirLink().getWiFiLink();
        wifi.setWiFiSSID("Osmo_Cam-1", done());
        wifi.setWiFiPassword("12345678", done());
        wifi.setWiFiFrequencyBand(WiFiFrequencyBand.FrequencyBand5Dot8G, done());
        wifi.rebootWiFi(done());
        assertAllSucceeded(4);
        assertEquals("Osmo_Cam-1", read(wifi::getWiFiSSID));
        assertEquals("12345678", read(wifi::getWiFiPassword));
        assertEquals(WiFiFrequencyBand.FrequencyBand5Dot8G, read(wifi::getWiFiFrequencyBand));
        // get returns the given default 0 when the key was never written; the cast unboxes the
        // stored count.
        assertEquals(1, (int) SimulatedAircraft.get("wifi.reboots", 0));
    }

    /**
     * On the P3c the band is not editable, so reading it fails with the COMMON_UNSUPPORTED
     * instance itself (assertSame). Its aux link receives RC signal from a push with the RC flag
     * on: two entries, the second with percent 72 and with power -55 from Aerial2.
     */
    @Test
    public void wifiAndAuxLinkOfTheP3c() {
        DJIAirLink airLink = Simulation.connect("P3c").getAirLink();
        DJIWiFiLink wifi = airLink.getWiFiLink();
        wifi.setWiFiSSID("Phantom3C", done());
        wifi.setWiFiPassword("abcdefgh", done());
        wifi.rebootWiFi(done());
        assertAllSucceeded(3);
        assertEquals("Phantom3C", read(wifi::getWiFiSSID));
        assertEquals("abcdefgh", read(wifi::getWiFiPassword));
        assertEquals(1, (int) SimulatedAircraft.get("wifi.reboots", 0));
        assertFalse(wifi.isWiFiFrequencyBandEditable());
        assertSame(DJIError.COMMON_UNSUPPORTED, read(wifi::getWiFiFrequencyBand));

        AtomicReference<List<DJISignalInformation>> rc = new AtomicReference<>();
        airLink.getAuxLink().setAuxLinkUpdatedRemoteControllerSignalInformationCallback(rc::set);
        DataOsdGetPushSignalQuality quality = DataOsdGetPushSignalQuality.getInstance();
        quality.setGetRcQuality(true);
        quality.setUpSignalQuality(72);
        quality.setAerial1UpSignalQuality(-50);
        quality.setAerial2UpSignalQuality(-55);
        quality.post();
        Simulation.settle();
        assertEquals(2, rc.get().size());
        assertEquals(72, rc.get().get(1).getPercent());
        assertEquals(-55, rc.get().get(1).getPower());
    }

    /**
     * The P3x refuses channel 9 as an illegal parameter, and both the 720p60 HDMI format and the
     * Single encode mode as unsupported, in call order. The Osmo refuses the five-character
     * password "short" and an SSID containing a space.
     */
    @Test
    public void refusedValuesAndCallsEndInTheirError() {
        DJIAirLink airLink = Simulation.connect("P3x").getAirLink();
        DJILBAirLink lb = airLink.getLBAirLink();
        lb.setChannel(9, done());
        lb.setHDMIOutputFormat(LBAirLinkSecondaryVideoFormat.Resolution720P60FPS, done());
        lb.setEncodeMode(LBAirLinkEncodeMode.Single, done());
        Simulation.settle();
        assertEquals(List.of(DJIError.COMMON_PARAM_ILLEGAL, DJIError.COMMON_UNSUPPORTED, DJIError.COMMON_UNSUPPORTED), done);
        // Both keys default to 0 when absent, so a sum of 0 shows that neither the auto flag nor
        // the channel was written with a nonzero value.
        assertEquals(0, (int) SimulatedAircraft.get("airlink.IsAuto", 0) + SimulatedAircraft.get("airlink.Channel", 0));
        done.clear();

        DJIWiFiLink wifi = Simulation.connect("OSMO").getAirLink().getWiFiLink();
        wifi.setWiFiPassword("short", done());
        wifi.setWiFiSSID("no spaces", done());
        Simulation.settle();
        assertEquals(List.of(DJIError.COMMON_PARAM_ILLEGAL, DJIError.COMMON_PARAM_ILLEGAL), done);
        // The password key stays at its empty default, so the refused password never reached the
        // aircraft.
        assertTrue(SimulatedAircraft.get("wifi.password", "").isEmpty());
        // without a callback a refused SSID is not sent either
        wifi.setWiFiSSID("no spaces", null);
        // A null SSID with no callback must neither throw nor write the key.
        wifi.setWiFiSSID(null, null);
        Simulation.settle();
        assertTrue(SimulatedAircraft.get("wifi.ssid", "").isEmpty());
    }
}
