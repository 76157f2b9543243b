/*
 * Checks, on a simulated aircraft under Robolectric, that fault pushes reach the product's
 * diagnostics-list callback and that firmware-version changes reach its version callback. Each
 * diagnostics test first connects and clears every fault, so the list starts empty. It then raises
 * one fault by setting fields on a pushed data object and calling post, waits with
 * Simulation.settle, and reads the last list the callback stored in latest. Clearing the fault
 * must bring the list back to empty, which the tests check by equality with an empty list.
 */
package dji.internal.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dji.api.R;

import dji.midware.data.manager.P3.DataEvent;
import dji.midware.data.model.P3.Data2100GetPushCheckStatus;
import dji.midware.data.model.P3.DataCameraGetPushStateInfo;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataCenterGetPushCheckStatus;
import dji.midware.data.model.P3.DataDm368GetPushCheckStatus;
import dji.midware.data.model.P3.DataFlycGetPushCheckStatus;
import dji.midware.data.model.P3.DataGimbalGetPushCheckStatus;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.model.P3.DataRcGetPushCheckStatus;
import dji.midware.data.model.base.SimulatedAircraft;
import dji.sdk.Simulation;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIDiagnostics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aircraft's faults in the product's diagnostics list, and its firmware version. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    /**
     * Holds the most recent list the product handed to its diagnostics callback; tests set it to
     * null before a push when they need to know that the callback ran again.
     */
    private final AtomicReference<List<DJIDiagnostics>> latest = new AtomicReference<>();

    /**
     * Connects a P3x and registers the callback, then posts every fault cleared plus a clean OSD
     * push (no IMU error, no motor cause) and settles, so each test starts with no diagnostics
     * entries.
     */
    private DJIBaseProduct connectWithCleanAircraft() {
        DJIBaseProduct product = Simulation.connect("P3x");
        product.setUpdateDiagnosticsListCallback(latest::set);
        for (Consumer<Boolean> push : pushes()) {
            push.accept(false);
        }
        DataOsdGetPushCommon osd = DataOsdGetPushCommon.getInstance();
        osd.setImuInitError(false);
        osd.setMotorFailedCause(DataOsdGetPushCommon.MotorStartFailedCause.None);
        osd.post();
        Simulation.settle();
        return product;
    }

    /** One fault per kind of part, raised (true) or cleared (false) by the aircraft's push. */
    private static List<Consumer<Boolean>> pushes() {
        // Builds a new list on each call; each consumer sets one fault field and posts in one
        // step, and its index is the "push i" label in assertion messages, so reordering changes
        // which push a failure names.
        List<Consumer<Boolean>> pushes = new ArrayList<>();
        pushes.add(f -> { DataFlycGetPushCheckStatus.getInstance().setIMUInitStatus(f); DataFlycGetPushCheckStatus.getInstance().post(); });
        pushes.add(f -> { DataGimbalGetPushCheckStatus.getInstance().setPitchStatus(f); DataGimbalGetPushCheckStatus.getInstance().post(); });
        // setHotState returns an object on which post is called directly, so no second getInstance
        // call is needed here.
        pushes.add(f -> DataCameraGetPushStateInfo.getInstance().setHotState(f).post());
        // The battery push takes an integer error type, so true becomes 1 and false becomes 0.
        pushes.add(f -> { DataCenterGetPushBatteryCommon.getInstance().setErrorType(f ? 1 : 0); DataCenterGetPushBatteryCommon.getInstance().post(); });
        pushes.add(f -> { DataRcGetPushCheckStatus.getInstance().setIsFpgaInitError(f); DataRcGetPushCheckStatus.getInstance().post(); });
        pushes.add(f -> { DataCenterGetPushCheckStatus.getInstance().setGpsConnectStatus(f); DataCenterGetPushCheckStatus.getInstance().post(); });
        pushes.add(f -> { DataDm368GetPushCheckStatus.getInstance().set68013ConnectStatus(f); DataDm368GetPushCheckStatus.getInstance().post(); });
        pushes.add(f -> { Data2100GetPushCheckStatus.getInstance().setVOAbnormal(f); Data2100GetPushCheckStatus.getInstance().post(); });
        return pushes;
    }

    /**
     * Walks all eight faults in turn, so two faults are never raised at once; each must appear as
     * exactly one entry with a non-null reason, then disappear when cleared.
     */
    @Test
    public void aFaultOfEachPartAppearsInTheListAndLeavesWhenCleared() {
        connectWithCleanAircraft();
        List<Consumer<Boolean>> pushes = pushes();
        for (int i = 0; i < pushes.size(); i++) {
            // Reset so that assertNotNull below proves this push triggered a callback, rather than
            // reading a list left from the previous fault.
            latest.set(null);
            pushes.get(i).accept(true);
            Simulation.settle();
            assertNotNull("push " + i, latest.get());
            assertEquals("push " + i, 1, latest.get().size());
            assertNotNull("push " + i, latest.get().get(0).getReason());

            pushes.get(i).accept(false);
            Simulation.settle();
            // When the fault clears, the callback must deliver an empty list rather than stop
            // firing; List.of() equals any empty List.
            assertEquals("push " + i, List.of(), latest.get());
        }
    }

    /**
     * With motor modes {1, 1, 9, 1}, the navigation-system cause yields one entry whose text is
     * the redundancy-failed string resource; with modes {1, 1, 2, 0}, the same cause yields an
     * empty list.
     */
    @Test
    public void motorRedundancyCheckGivesItsReasonOnlyWhenAMotorIsUnsafe() {
        connectWithCleanAircraft();
        DataOsdGetPushCommon osd = DataOsdGetPushCommon.getInstance();
        // The expected reason is read from the app resources through Robolectric, so the
        // comparison follows the resource text rather than a literal.
        String reason = RuntimeEnvironment.getApplication().getString(R.string.fpv_check_redundancy_failed_when_motor_up);

        SimulatedAircraft.put("motor.modes", new int[]{1, 1, 9, 1});
        osd.setMotorFailedCause(DataOsdGetPushCommon.MotorStartFailedCause.NS_ABNORMAL);
        osd.post();
        Simulation.settle();
        assertEquals(1, latest.get().size());
        assertEquals(reason, latest.get().get(0).getReason());

        osd.setMotorFailedCause(DataOsdGetPushCommon.MotorStartFailedCause.None);
        osd.post();
        Simulation.settle();
        assertEquals(List.of(), latest.get());

        // All motors safe: the navigation-system cause yields no entry at all.
        SimulatedAircraft.put("motor.modes", new int[]{1, 1, 2, 0});
        // Reset to null so the empty-list assertion below can pass only if a callback actually ran
        // with an empty list.
        latest.set(null);
        osd.setMotorFailedCause(DataOsdGetPushCommon.MotorStartFailedCause.NS_ABNORMAL);
        osd.post();
        Simulation.settle();
        assertEquals(List.of(), latest.get());
        // Puts the cause back to None, the same clean value connectWithCleanAircraft sets.
        osd.setMotorFailedCause(DataOsdGetPushCommon.MotorStartFailedCause.None);
        osd.post();
        Simulation.settle();
    }

    /**
     * With the error flag set, GyroDead as the fail reason gives one entry with a reason, while
     * ColletingData gives an empty list.
     */
    @Test
    public void imuInitFailureGivesAnEntryOnlyForARealCause() {
        connectWithCleanAircraft();
        DataOsdGetPushCommon osd = DataOsdGetPushCommon.getInstance();
        osd.setImuInitError(true);
        osd.setIMUinitFailReason(DataOsdGetPushCommon.IMU_INITFAIL_REASON.GyroDead);
        osd.post();
        Simulation.settle();
        assertEquals(1, latest.get().size());
        assertNotNull(latest.get().get(0).getReason());

        // Clearing the flag first returns the list to empty before the next reason is tried.
        osd.setImuInitError(false);
        osd.post();
        Simulation.settle();
        // Still collecting data is no failure: no entry, and never a null one (the app reads each).
        osd.setImuInitError(true);
        osd.setIMUinitFailReason(DataOsdGetPushCommon.IMU_INITFAIL_REASON.ColletingData);
        osd.post();
        Simulation.settle();
        assertEquals(List.of(), latest.get());
        // Leaves both the flag and the reason at their clear values when the test ends.
        osd.setImuInitError(false);
        osd.setIMUinitFailReason(DataOsdGetPushCommon.IMU_INITFAIL_REASON.None);
        osd.post();
        Simulation.settle();
    }

    /**
     * Each ConnectOK event posted on the default greenrobot EventBus makes the SDK look at the
     * CENTER version in the simulated aircraft; the callback fires only when the value differs
     * from the last one, and the first old value is null.
     */
    @Test
    public void firmwareVersionReachesTheVersionCallbackOnEachChange() {
        DJIBaseProduct product = Simulation.connect("P3x");
        List<String> changes = new ArrayList<>();
        product.setDJIVersionCallback((oldVersion, newVersion) -> changes.add(oldVersion + ">" + newVersion));
        de.greenrobot.event.EventBus sdkBus = de.greenrobot.event.EventBus.getDefault();

        SimulatedAircraft.put("version.CENTER", "1.2.3.4");
        sdkBus.post(DataEvent.ConnectOK);
        Simulation.settle();
        assertEquals(List.of("null>1.2.3.4"), changes);
        assertEquals("1.2.3.4", product.getFirmwarePackageVersion());

        // The same version reported again leaves the list at one change.
        sdkBus.post(DataEvent.ConnectOK);
        Simulation.settle();
        assertEquals(1, changes.size());

        // A new version gives a second change, with old and new joined by ">".
        SimulatedAircraft.put("version.CENTER", "1.2.4.0");
        sdkBus.post(DataEvent.ConnectOK);
        Simulation.settle();
        assertEquals(List.of("null>1.2.3.4", "1.2.3.4>1.2.4.0"), changes);
    }
}
