/*
 * Tests the battery components of simulated P3x, Inspire, M600, Osmo and Lightbridge products.
 * Most tests set fields on pushed data objects or store values in SimulatedAircraft, pass a Result
 * to a battery getter to capture the callback, and then use settled to wait and require an answer.
 * State updates arrive through a state callback after post and settle; the M600 tests also sleep
 * so its one-second polling can run. Several tests put shared values back at the end (callbacks to
 * null, the flight-controller version, statuses, voltages) so they do not leak into the next test.
 */
package dji.sdk.Battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dji.midware.data.config.P3.Ccode;
import dji.midware.data.model.P3.DataBatteryGetPushCheckStatus;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataFlycGetPushSmartBattery;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataSmartBatteryGetPushCellVoltage;
import dji.midware.data.model.P3.DataSmartBatteryGetPushDynamicData;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseComponent.DJICompletionCallbackWith;
import dji.sdk.base.DJIError;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /** Captures what a completion callback delivered. */
    static final class Result<T> implements DJICompletionCallbackWith<T> {
        /**
         * Volatile so that a callback writing on another thread is seen by the test thread; called
         * is written last in each method, so seeing it true also means the value or error is
         * visible.
         */
        volatile T value;
        volatile DJIError error;
        volatile boolean called;

        @Override public void onSuccess(T t) { value = t; called = true; }
        @Override public void onFailure(DJIError e) { error = e; called = true; }
    }

    /**
     * Settles, then fails with "no answer" unless one of the two callbacks ran; it returns the
     * same Result so the caller can read the value or error inline.
     */
    private static <T> Result<T> settled(Result<T> r) {
        Simulation.settle();
        assertTrue("no answer", r.called);
        return r;
    }

    /**
     * Fills the battery-common push with fixed numbers that the state test checks (voltage 15800,
     * current -2500, full 4480, current 3584, life 95, cycles 12); only the relative capacity
     * varies. It does not post, so callers post when ready.
     */
    private static DataCenterGetPushBatteryCommon pushCommon(int relativeCapacity) {
        DataCenterGetPushBatteryCommon c = DataCenterGetPushBatteryCommon.getInstance();
        c.setFullCapacity(4480);
        c.setCurrentCapacity(3584);
        c.setCurrentPV(15800);
        c.setCurrent(-2500);
        c.setLife(95);
        c.setLoopNum(12);
        c.setTemperature(2981);
        c.setRelativeCapacity(relativeCapacity);
        return c;
    }

    /**
     * With flight-controller version 0, the percent comes from the OSD push (80) and not from the
     * relative capacity 77; the other fields come from pushCommon, and a temperature of 2981 is
     * expected to read as 24.
     */
    @Test
    public void stateCallbackDeliversWhatTheAircraftPushes() {
        DJIBattery battery = Simulation.connect("P3x").getBattery();
        // A P3x product gets the self-discharge battery class.
        assertTrue(battery instanceof SelfDischargeAircraftBattery);
        AtomicReference<DJIBattery.DJIBatteryState> last = new AtomicReference<>();
        battery.setBatteryStateUpdateCallback(last::set);

        DataOsdGetPushCommon.getInstance().setFlycVersion(0);
        DataOsdGetPushCommon.getInstance().setBattery(80);
        pushCommon(77).post();
        Simulation.settle();
        // One string joins eight getters in a fixed order, so a single assertion covers them all.
        DJIBattery.DJIBatteryState s = last.get();
        assertEquals("80 15800 -2500 24 4480 3584 95 12", s.getBatteryEnergyRemainingPercent() + " " + s.getCurrentVoltage() + " "
                + s.getCurrentCurrent() + " " + s.getBatteryTemperature() + " " + s.getFullChargeEnergy() + " "
                + s.getCurrentEnergy() + " " + s.getLifetimeRemainingPercent() + " " + s.getNumberOfDischarge());

        // Flight controller 1 or later: percent from the smart-battery push, clamped to 100.
        DataOsdGetPushCommon.getInstance().setFlycVersion(1);
        DataOsdGetPushCommon.getInstance().setBatteryType(DataOsdGetPushCommon.BatteryType.Smart);
        // Sent as 130 to check that a percent over 100 is reported as 100.
        DataFlycGetPushSmartBattery.getInstance().setBattery(130);
        DataFlycGetPushSmartBattery.getInstance().post();
        pushCommon(77).post();
        Simulation.settle();
        assertEquals(100, last.get().getBatteryEnergyRemainingPercent());
        // Clears the callback and puts the version back to 0 for later tests.
        battery.setBatteryStateUpdateCallback(null);
        DataOsdGetPushCommon.getInstance().setFlycVersion(0);
    }

    @Test
    public void cellVoltagesUpToFirstZero() {
        DJIBattery battery = Simulation.connect("P3x").getBattery();
        DataCenterGetPushBatteryCommon.getInstance().setPartVoltages(new int[]{3800, 3790, 3810, 3805});
        Result<List<DJIBattery.DJIBatteryCell>> cells = new Result<>();
        battery.getCellVoltages(cells);
        settled(cells);
        assertEquals(4, cells.value.size());
        assertEquals(3790, cells.value.get(1).getVoltage());

        DataCenterGetPushBatteryCommon.getInstance().setPartVoltages(new int[]{3800, 0, 3810});
        Result<List<DJIBattery.DJIBatteryCell>> partial = new Result<>();
        battery.getCellVoltages(partial);
        // The 3810 after the zero is dropped, so only the first cell is kept.
        assertEquals(1, settled(partial).value.size());

        DataCenterGetPushBatteryCommon.getInstance().setPartVoltages(new int[]{0, 0, 0, 0});
        Result<List<DJIBattery.DJIBatteryCell>> none = new Result<>();
        battery.getCellVoltages(none);
        assertSame(DJIError.COMMON_UNKNOWN, settled(none).error);

        DJIBattery m600 = Simulation.connect("M600").getBattery();
        DataSmartBatteryGetPushCellVoltage.getInstance().setVoltages(new int[]{0, 0, 0, 0, 0, 0});
        Result<List<DJIBattery.DJIBatteryCell>> m600None = new Result<>();
        m600.getCellVoltages(m600None);
        assertSame(DJIError.COMMON_UNKNOWN, settled(m600None).error);
        // Leaves the M600 cell push empty for later tests.
        DataSmartBatteryGetPushCellVoltage.getInstance().setVoltages(new int[0]);
    }

    /**
     * Joins the overload, overheating, low-temperature and short-circuit flags with the
     * under-voltage and damaged cell indices, separated by spaces, so one string comparison checks
     * all six fields.
     */
    private static String flags(DJIBattery.DJIBatteryWarningInformation w) {
        return w.isDischargeDueToCurrentOverload() + " " + w.isDischargeDueToOverHeating() + " " + w.isDischargeDueToLowTemperature()
                + " " + w.isDischargeDueToShortCircuit() + " " + w.getUnderVoltageBatteryCellIndex() + " " + w.getDamagedBatteryCellIndex();
    }

    /**
     * The check-status fields are read without a post. Custom discharge is set but is not part of
     * the flags string. One stored record gives a list of one entry, and an empty history gives an
     * empty list rather than an error.
     */
    @Test
    public void currentWarningAndWarningRecords() {
        DJIBattery battery = Simulation.connect("P3x").getBattery();
        DataBatteryGetPushCheckStatus check = DataBatteryGetPushCheckStatus.getInstance();
        check.setFirstDischargeStatus(false);
        check.setFirstOverheatStatus(true);
        check.setFirstLowheatStatus(false);
        check.setDischargeShortCircuit(true);
        check.setCustomDischarge(false);
        // The indices are set as shorts and come back as 2 and 3 in the flags string.
        check.setUnderVoltageBatteryCellIndex((short) 2);
        check.setDamagedBatteryCellIndex((short) 3);
        Result<DJIBattery.DJIBatteryWarningInformation> now = new Result<>();
        battery.getCurrentWarningInformation(now);
        DJIBattery.DJIBatteryWarningInformation w = settled(now).value;
        assertEquals("false true false true 2 3", flags(w));

        SimulatedAircraft.put("battery.history", new int[]{0x485});
        Result<List<DJIBattery.DJIBatteryWarningInformation>> records = new Result<>();
        battery.getWarningInformationRecords(records);
        List<DJIBattery.DJIBatteryWarningInformation> list = settled(records).value;
        assertEquals(1, list.size());
        assertEquals("true true false false 1 1", flags(list.get(0)));

        SimulatedAircraft.put("battery.history", new int[0]);
        Result<List<DJIBattery.DJIBatteryWarningInformation>> none = new Result<>();
        battery.getWarningInformationRecords(none);
        // An empty history is a success with an empty list, not a failure.
        assertTrue(settled(none).value.isEmpty());
    }

    @Test
    public void m600CurrentWarningAndWarningRecords() {
        // The M600 reads its status as a long from the dynamic-data push; the same value in the
        // history gives the same flags, so current and recorded warnings decode alike.
        DJIBattery battery = Simulation.connect("M600").getBattery();
        // Cell fields: under-voltage cell 3 in bits 7-11, damaged cell 2 in bits 12-16.
        DataSmartBatteryGetPushDynamicData.getInstance().setStatus(0x2185L);
        Result<DJIBattery.DJIBatteryWarningInformation> now = new Result<>();
        battery.getCurrentWarningInformation(now);
        // The last two fields follow from 0x2185: shifted right by 7 it is 0x43, whose low five
        // bits are 3, and shifted right by 12 it is 2.
        assertEquals("true true false false 3 2", flags(settled(now).value));
        // The status is reset before the history part and for later tests.
        DataSmartBatteryGetPushDynamicData.getInstance().setStatus(0L);

        SimulatedAircraft.put("smartBattery.history", new long[]{0x2185L});
        Result<List<DJIBattery.DJIBatteryWarningInformation>> records = new Result<>();
        battery.getWarningInformationRecords(records);
        List<DJIBattery.DJIBatteryWarningInformation> list = settled(records).value;
        assertEquals(1, list.size());
        assertEquals("true true false false 3 2", flags(list.get(0)));

        SimulatedAircraft.put("smartBattery.history", new long[0]);
        Result<List<DJIBattery.DJIBatteryWarningInformation>> none = new Result<>();
        battery.getWarningInformationRecords(none);
        assertTrue(settled(none).value.isEmpty());
    }

    /**
     * Sets the day, settles, checks the set result, then reads the day back. setResult starts as
     * the string "none", so a callback that never runs fails the check even when null is expected.
     */
    private static short setThenGet(DJIBattery battery, short day, DJIError expectedSetResult) {
        AtomicReference<Object> setResult = new AtomicReference<>("none");
        battery.setSelfDischargeDay(day, e -> setResult.set(e));
        Simulation.settle();
        assertEquals(expectedSetResult, setResult.get());
        Result<Short> got = new Result<>();
        battery.getSelfDischargeDay(got);
        return settled(got).value;
    }

    @Test
    public void selfDischargeDaysReadBack() {
        // The P3x reads 7 before anything is set. The P3x, the Inspire (a BatteryManager) and the
        // M600 each return the day just set. On the M600, 11 and 0 are refused with
        // COMMON_PARAM_ILLEGAL and the stored 6 stays.
        DJIBattery p3 = Simulation.connect("P3x").getBattery();
        Result<Short> unset = new Result<>();
        p3.getSelfDischargeDay(unset);
        assertEquals(7, (short) settled(unset).value);
        assertEquals(5, setThenGet(p3, (short) 5, null));

        DJIBattery inspire = Simulation.connect("Inspire").getBattery();
        assertTrue(inspire instanceof BatteryManager);
        assertEquals(4, setThenGet(inspire, (short) 4, null));

        DJIBattery m600 = Simulation.connect("M600").getBattery();
        assertEquals(6, setThenGet(m600, (short) 6, null));
        assertEquals(6, setThenGet(m600, (short) 11, DJIError.COMMON_PARAM_ILLEGAL));
        assertEquals(6, setThenGet(m600, (short) 0, DJIError.COMMON_PARAM_ILLEGAL));
    }

    @Test
    public void multiBatteryAggregation() throws InterruptedException {
        List<DJIBattery> batteries = Simulation.connect("M600").getBatteries();
        assertEquals(6, batteries.size());
        assertTrue(batteries.get(5) instanceof DJIM600SmartBattery);
        assertEquals(5, batteries.get(5).getIndex());

        DataSmartBatteryGetPushDynamicData d = DataSmartBatteryGetPushDynamicData.getInstance();
        d.setVoltage(44000);
        d.setCurrent(-5000);
        d.setFullCapacity(9000);
        d.setRemainCapacity(7200);
        d.setRelativeCapacityPercentage(80);
        d.setTemperature(310);
        d.setStatus(0x4000000000000L | 0x80L); // voltage difference, low cell voltage
        SimulatedAircraft.put("smartBattery.values", new int[]{80, 0}); // values before num: a tick may fall between
        SimulatedAircraft.put("smartBattery.num", 2);
        SimulatedAircraft.put("smartBattery.lifePercent", 90);
        SimulatedAircraft.put("smartBattery.cycleTimes", 33);
        AtomicReference<DJIBattery.DJIBatteryState> slot = new AtomicReference<>();
        batteries.get(0).setBatteryStateUpdateCallback(slot::set); // polls the slot once a second
        Thread.sleep(2000); // three 334 ms phases: slot info, dynamic data, update
        Simulation.settle();

        AtomicReference<DJIBattery.DJIBatteryAggregationState> got = new AtomicReference<>();
        // The state is read right after setting the callback, with no settle, so the callback must
        // deliver the current state during the set call; otherwise s would be null.
        DJIBattery.setBatteryAggregationStateUpdatedCallback(got::set);
        DJIBattery.DJIBatteryAggregationState s = got.get();
        // Both callbacks are cleared before the assertions, so polling is stopped even if an
        // assertion fails.
        DJIBattery.setBatteryAggregationStateUpdatedCallback(null);
        batteries.get(0).setBatteryStateUpdateCallback(null);
        DJIBattery.DJIBatteryState one = slot.get();
        assertEquals("44000 80 31 90 33", one.getCurrentVoltage() + " " + one.getBatteryEnergyRemainingPercent() + " "
                + one.getBatteryTemperature() + " " + one.getLifetimeRemainingPercent() + " " + one.getNumberOfDischarge());
        assertEquals(1, s.getNumberOfConnectedBatteries());
        assertEquals(2, s.getBatteryOverviews().length);
        assertTrue(s.getBatteryOverviews()[0].isConnected());
        assertEquals(80, s.getBatteryOverviews()[0].getEnergyRemainingPercent());
        assertFalse(s.getBatteryOverviews()[1].isConnected());
        assertEquals("44000 -5000 80 31", s.getCurrentVoltage() + " " + s.getCurrentCurrent() + " "
                + s.getEnergyRemainingPercent() + " " + s.getHighestBatteryTemperature());
        // These follow from the two status bits set above; the disconnection and damaged-cell
        // flags stay false.
        assertTrue(s.getVoltageDifferenceDetected());
        assertTrue(s.getLowCellVoltageDetected());
        assertFalse(s.getBatteryDisconnected());
        assertFalse(s.hasDamagedCell());
        // Clears the status for later tests.
        d.setStatus(0L);
    }

    @Test
    public void m600PollingStopsWhenTheCallbackIsClearedAfterBeingSetTwice() throws InterruptedException {
        DJIM600SmartBattery battery = (DJIM600SmartBattery) Simulation.connect("M600").getBattery();
        DataSmartBatteryGetPushDynamicData d = DataSmartBatteryGetPushDynamicData.getInstance();
        d.setVoltage(44000);
        battery.setBatteryStateUpdateCallback(s -> { });
        battery.setBatteryStateUpdateCallback(s -> { });
        // Gives polling time to store the 44000 reading before the callback is cleared.
        Thread.sleep(200);
        Simulation.settle();
        battery.setBatteryStateUpdateCallback(null);
        Simulation.settle();
        d.setVoltage(43000);
        Thread.sleep(1500); // past the next one-second tick
        Simulation.settle();
        // mBatteryState is read directly because no callback is left to report it.
        assertEquals(44000, battery.mBatteryState.getCurrentVoltage());
        d.setVoltage(0);
    }

    @Test
    public void nonSmartBatteryAnswersUnsupported() {
        DJIBattery osmo = Simulation.connect("OSMO").getBattery();
        assertTrue(osmo instanceof NonSmartAircraftBattery);
        assertFalse(osmo.isSmartBattery());
        Result<String> version = new Result<>();
        Result<Short> day = new Result<>();
        Result<DJIBattery.DJIBatteryWarningInformation> warning = new Result<>();
        Result<List<DJIBattery.DJIBatteryWarningInformation>> records = new Result<>();
        AtomicReference<DJIError> set = new AtomicReference<>();
        osmo.getVersion(version);
        osmo.getSelfDischargeDay(day);
        osmo.getCurrentWarningInformation(warning);
        osmo.getWarningInformationRecords(records);
        osmo.setSelfDischargeDay((short) 5, set::set);
        Simulation.settle();
        assertSame(DJIError.COMMON_UNSUPPORTED, version.error);
        assertSame(DJIError.COMMON_UNSUPPORTED, day.error);
        assertSame(DJIError.COMMON_UNSUPPORTED, warning.error);
        assertSame(DJIError.COMMON_UNSUPPORTED, records.error);
        assertSame(DJIError.COMMON_UNSUPPORTED, set.get());

        // Its pushed state still arrives; the Osmo maps relative capacity 3..100 onto 0..100.
        AtomicReference<DJIBattery.DJIBatteryState> last = new AtomicReference<>();
        osmo.setBatteryStateUpdateCallback(last::set);
        pushCommon(50).post();
        Simulation.settle();
        // (50 − 3) × 100 / 97 ≈ 48.45, which is expected as 48.
        assertEquals(48, last.get().getBatteryEnergyRemainingPercent());
        osmo.setBatteryStateUpdateCallback(null);
    }

    @Test
    public void failingCommandReachesCallerAsBatteryError() {
        DJIBattery battery = Simulation.connect("P3x").getBattery();
        // Makes simulated commands fail with the given Ccode; TIMEOUT reaches the caller as
        // COMMON_TIMEOUT, and failWith(null) restores normal answers.
        SimulatedAircraft.failWith(Ccode.TIMEOUT);
        Result<Short> day = new Result<>();
        battery.getSelfDischargeDay(day);
        assertSame(DJIError.COMMON_TIMEOUT, settled(day).error);
        SimulatedAircraft.failWith(null);
    }

    @Test
    public void batteryListFollowsTheAttachedAircraft() {
        // The battery list is read from the product each connect returns: zero for the LB2, one
        // for the P3x and six for the M600.
        Simulation.connect("None");
        assertEquals(0, Simulation.connect("LB2").getBatteries().size()); // no battery on a Lightbridge
        Simulation.connect("None");
        assertEquals(1, Simulation.connect("P3x").getBatteries().size());
        assertEquals(6, Simulation.connect("M600").getBatteries().size());
    }
}
