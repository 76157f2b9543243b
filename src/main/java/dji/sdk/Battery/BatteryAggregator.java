/*
 * Merges the state of several smart batteries into one shared DJIBatteryAggregationState.
 * getInstance creates the singleton on first use, resets the state to disconnected defaults and
 * starts a fixed-rate timer. Each tick posts a PhaseRunnable that takes three phases in turn:
 * request per-battery percentages, request dynamic data for index 0, then rebuild the state from
 * both replies. All of this lives in static fields, so the timer, phase, state and request objects
 * are shared by every caller. getState returns the same object that updateState rewrites each
 * cycle.
 */
package dji.sdk.Battery;

import dji.midware.data.model.P3.DataSmartBatteryGetMultBatteryInfo;
import dji.midware.data.model.P3.DataSmartBatteryGetPushDynamicData;

import java.util.Timer;
import java.util.TimerTask;

public class BatteryAggregator {
    private static final String LOG_TAG = "DJIBatteryAggregation";
    private static final int STATUS_FLAG_1 = 1;
    private static final int STATUS_FLAG_2 = 2;
    private static final int STATUS_FLAG_3 = 3;
    private static final int STATUS_FLAG_4 = 4;
    private static final int STATUS_FLAG_5 = 5;
    private static final int STATUS_FLAG_6 = 6;
    private static final int STATUS_FLAG_7 = 7;
    private static BatteryAggregator instance = null;
    private static Timer timer = null;
    private static TimerTask timerTask = null;
    protected static Phase phase = null;
    protected static DJIBattery.DJIBatteryAggregationState state = null;
    /**
     * Staging copy that DynamicInfoCallback fills and updateState copies into state, so its values
     * reach callers one phase after the reply and outlast a failed request.
     */
    static DJIBattery.DJIBatteryAggregationState dynamicState = new DJIBattery.DJIBatteryAggregationState();
    static DataSmartBatteryGetPushDynamicData dynamicData = DataSmartBatteryGetPushDynamicData.getInstance();
    private static DataSmartBatteryGetMultBatteryInfo multBatteryInfo = DataSmartBatteryGetMultBatteryInfo.getInstance();

    // Tests the status bits belonging to the given flag
    private static boolean hasStatusFlag(long status, int flag) {
        // Flags 1 to 4 and 7 each test a single bit (48, 49, 50, 51 and 54); flags 5 and 6 test
        // masks covering bits 7 to 11 and 12 to 16, and are true if any of those bits is set. Any
        // other flag returns false.
        switch (flag) {
            case STATUS_FLAG_1:
                return (status & 0x1000000000000L) != 0L;
            case STATUS_FLAG_2:
                return (status & 0x2000000000000L) != 0L;
            case STATUS_FLAG_3:
                return (status & 0x4000000000000L) != 0L;
            case STATUS_FLAG_4:
                return (status & 0x8000000000000L) != 0L;
            case STATUS_FLAG_5:
                return (status & 0xf80L) != 0L;
            case STATUS_FLAG_6:
                return (status & 0x1f000L) != 0L;
            case STATUS_FLAG_7:
                return (status & 0x40000000000000L) != 0L;
            default:
                return false;
        }
    }

    // Cycles through the three update phases every 334 ms
    public static void startPolling() {
        timer = new Timer();
        timerTask = new ScheduledPollTask(new PhaseRunnable());
        // The first tick runs at once and later ticks follow every 334 ms, so one
        // request-request-update cycle takes about one second.
        timer.scheduleAtFixedRate(timerTask, 0, 334);
    }

    public static BatteryAggregator getInstance() {
        // startPolling is called from here only when the instance is first created, after the
        // state and phase are set up.
        if (instance == null) {
            instance = new BatteryAggregator();
            state = new DJIBattery.DJIBatteryAggregationState();
            resetState();
            phase = Phase.InternalStatusPhase1;
            startPolling();
        }
        return instance;
    }

    /**
     * These defaults are what callers see until the first update phase finishes: zero readings, no
     * overviews and the battery marked disconnected.
     */
    private static void resetState() {
        state.setNumberOfConnectedBatteries(0);
        state.setBatteryOverviews(null);
        state.setCurrentVoltage(0);
        state.setCurrentCurrent(0);
        state.setFullChargeEnergy(0);
        state.setCurrentEnergy(0);
        state.setEnergyRemainingPercent(0);
        state.setHighestBatteryTemperature(0);
        state.setBatteryDisconnected(true);
        state.setVoltageDifferenceDetected(false);
        state.setLowCellVoltageDetected(false);
        state.setHasDamagedCell(false);
        state.setFirmwareDifferenceDetected(false);
    }

    static void requestMultBatteryInfo() {
        // The completion is ignored; updateState reads the count and percentages straight from
        // multBatteryInfo two ticks later.
        multBatteryInfo.start(new NoOpCallback());
    }

    static void requestDynamicData() {
        dynamicData.setIndex(0).setRequestPush(false);
        dynamicData.start(new DynamicInfoCallback());
    }

    static void updateState() {
        boolean flagged;
        int connectedBatteries = multBatteryInfo.getNum();
        state.setNumberOfConnectedBatteries(connectedBatteries);
        // The array is sized to the reported count, including batteries that are later marked
        // disconnected.
        DJIBattery.DJIBatteryAggregationState.DJIBatteryOverview[] batteryOverviews = new DJIBattery.DJIBatteryAggregationState.DJIBatteryOverview[connectedBatteries];
        for (int i = 0; i < connectedBatteries; i++) {
            batteryOverviews[i] = new DJIBattery.DJIBatteryAggregationState.DJIBatteryOverview();
            batteryOverviews[i].setIndex(i);
            int percent = multBatteryInfo.getValues()[i];
            batteryOverviews[i].setEnergyRemainingPercent(percent);
            // A battery reporting 0% is treated as disconnected
            if (percent == 0) {
                // For a count of 2 with percentages [80, 0], both overviews are kept but the
                // connected count drops to 1.
                state.setNumberOfConnectedBatteries(state.getNumberOfConnectedBatteries() - 1);
                batteryOverviews[i].setIsConnected(false);
            } else {
                batteryOverviews[i].setIsConnected(true);
            }
        }
        state.setBatteryOverviews(batteryOverviews);
        state.setCurrentVoltage(dynamicState.getCurrentVoltage());
        state.setCurrentCurrent(dynamicState.getCurrentCurrent());
        state.setFullChargeEnergy(dynamicState.getFullChargeEnergy());
        state.setCurrentEnergy(dynamicState.getCurrentEnergy());
        state.setEnergyRemainingPercent(dynamicState.getEnergyRemainingPercent());
        state.setHighestBatteryTemperature(dynamicState.getHighestBatteryTemperature());
        long status = DataSmartBatteryGetPushDynamicData.getInstance().getStatus();
        // Status flags 1 or 2 mark a disconnected battery and flags 3 or 4 a voltage difference;
        // flags 5, 6 and 7 each map onto one of the remaining warnings.
        if (hasStatusFlag(status, 1) || hasStatusFlag(status, 2)) {
            flagged = true;
        } else {
            flagged = false;
        }
        state.setBatteryDisconnected(flagged);
        if (hasStatusFlag(status, 4) || hasStatusFlag(status, 3)) {
            flagged = true;
        } else {
            flagged = false;
        }
        state.setVoltageDifferenceDetected(flagged);
        state.setLowCellVoltageDetected(hasStatusFlag(status, 5));
        state.setHasDamagedCell(hasStatusFlag(status, 6));
        state.setFirmwareDifferenceDetected(hasStatusFlag(status, 7));
    }

    public DJIBattery.DJIBatteryAggregationState getState() {
        return state;
    }

    protected enum Phase {
        InternalStatusPhase1,
        InternalStatusPhase2,
        InternalStatusPhase3
    }
}
