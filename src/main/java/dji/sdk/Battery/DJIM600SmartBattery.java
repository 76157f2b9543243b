/*
 * Serves requests for one indexed battery: each method fills a request model, starts it, and hands
 * the caller's callback to a small DataCallback class that completes it on the dispatcher.
 * getVersion builds a fresh model; the other methods use getInstance() models. Setting a state
 * update callback starts a one-second Timer whose PollingTask posts DynamicDataPoller, and that
 * step's success posts StaticDataPoller. Each of those successes updates mBatteryState and calls
 * the state callback. The static staticData and dynamicData fields are shared with those classes
 * and are assigned only in the constructor.
 */
package dji.sdk.Battery;

import dji.midware.connection.ConnectionManager;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataSmartBatteryGetHistory;
import dji.midware.data.model.P3.DataSmartBatteryGetPushCellVoltage;
import dji.midware.data.model.P3.DataSmartBatteryGetPushDynamicData;
import dji.midware.data.model.P3.DataSmartBatteryGetSetSelfDischargeDays;
import dji.midware.data.model.P3.DataSmartBatteryGetStaticData;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DJIM600SmartBattery extends DJIBattery {
    static String logTag = "DJIM600Battery";
    /**
     * Each constructor call sets these, and the pollers and callbacks read them directly; they are
     * null until the first instance exists.
     */
    static DataSmartBatteryGetStaticData staticData = null;
    static DataSmartBatteryGetPushDynamicData dynamicData = null;
    /**
     * Created only in setBatteryStateUpdateCallback, and startPolling schedules on it, so it must
     * be set before polling starts.
     */
    private Timer timer;
    private TimerTask pollTask;

    public boolean isConnected() {
        return ConnectionManager.getInstance().getConnectionType() != ConnectionManager.ConnectionType.None;
    }

    public DJIM600SmartBattery() {
        // Each instance reports six cells and shares the BatteryAggregator singleton and its
        // state.
        numberOfCell = 6;
        mIsSmartBattery = true;
        batteryAggregation = BatteryAggregator.getInstance();
        batteryAggregationState = batteryAggregation.getState();
        staticData = DataSmartBatteryGetStaticData.getInstance();
        dynamicData = DataSmartBatteryGetPushDynamicData.getInstance();
    }

    @Override
    protected void Destroy() {
        super.Destroy();
    }

    public void startPolling() {
        if (mBatteryStateUpdateCallback != null) {
            // Every second: read the dynamic data, then the static data.
            Runnable staticPoller = new StaticDataPoller(this);
            Runnable dynamicPoller = new DynamicDataPoller(this, staticPoller);
            pollTask = new PollingTask(this, dynamicPoller);
            // Zero delay runs the first poll at once and then every 1000 ms; because the task only
            // posts, a reply still pending does not hold back the next tick.
            timer.scheduleAtFixedRate(pollTask, 0, 1000);
        }
    }


    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void getCellVoltages(DJIBaseComponent.DJICompletionCallbackWith<List<DJIBatteryCell>> callback) {
        // A null callback sends no request.
        if (callback != null) {
            DataSmartBatteryGetPushCellVoltage voltage = DataSmartBatteryGetPushCellVoltage.getInstance();
            voltage.setIndex(index)
                    .setRequestPush(false);
            voltage.start(new CellVoltageCallback(this, voltage, callback));
        }
    }

    @Override
    public void getCurrentWarningInformation(DJIBaseComponent.DJICompletionCallbackWith<DJIBatteryWarningInformation> callback) {
        if (callback != null) {
            // The same static model the poller uses, but this request is sent for index, while the
            // poller uses index + 1.
            dynamicData.setIndex(index)
                    .setRequestPush(false);
            dynamicData.start(new CurrentWarningCallback(this, callback));
        }
    }

    @Override
    public void getSelfDischargeDay(DJIBaseComponent.DJICompletionCallbackWith<Short> callback) {
        if (callback != null) {
            DataSmartBatteryGetSetSelfDischargeDays days = DataSmartBatteryGetSetSelfDischargeDays.getInstance();
            // setType(false) reads the stored day count; setSelfDischargeDay uses setType(true)
            // with setDays to write it.
            days.setIndex(index)
                    .setType(false)
                    .start(new GetSelfDischargeCallback(this, callback, days));
        }
    }

    @Override
    public void getVersion(DJIBaseComponent.DJICompletionCallbackWith<String> callback) {
        // Unlike the other getters, this sends the request even when callback is null.
        DataCommonGetVersion getVersion = new DataCommonGetVersion();
        getVersion.setDeviceType(DeviceType.BATTERY);
        getVersion.start(new GetVersionCallback(this, getVersion, callback));
    }

    @Override
    public void getWarningInformationRecords(DJIBaseComponent.DJICompletionCallbackWith<List<DJIBattery.DJIBatteryWarningInformation>> callback) {
        if (callback != null) {
            DataSmartBatteryGetHistory history = DataSmartBatteryGetHistory.getInstance();
            history.setIndex(index)
                    .start(new WarningRecordsCallback(this, history, callback));
        }
    }

    @Override
    public void setBatteryStateUpdateCallback(DJIBatteryStateUpdateCallback callback) {
        this.mBatteryStateUpdateCallback = callback;
        if (mBatteryStateUpdateCallback != null) {
            // A new Timer is made on every non-null set; an earlier one is cancelled first, so
            // setting the callback twice without clearing leaves one poll running.
            if (pollTask != null) {
                timer.cancel();
            }
            timer = new Timer();
            startPolling();
        } else if (pollTask != null) {
            // Clearing cancels the timer and drops pollTask, so a later set skips the cancel and
            // just builds a new Timer.
            timer.cancel();
            pollTask = null;
        }
    }

    @Override
    public void setSelfDischargeDay(short cycleTime, DJIBaseComponent.DJICompletionCallback callback) {
        // Accepted range is 1 to 10 days inclusive; other values are not sent, with or without a
        // callback.
        if (cycleTime < 1 || cycleTime > 10) {
            if (callback != null) {
                callback.onResult(DJIBatteryError.COMMON_PARAM_ILLEGAL);
            }
            return;
        }
        // The callback, possibly null, goes to SetSelfDischargeCallback; for example 7 is sent,
        // while 0 or 11 were rejected above.
        DataSmartBatteryGetSetSelfDischargeDays.getInstance()
                .setIndex(this.index)
                .setType(true)
                .setDays(cycleTime)
                .start(new SetSelfDischargeCallback(this, callback));
    }
}
