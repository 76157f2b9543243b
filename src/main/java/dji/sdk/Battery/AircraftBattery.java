/*
 * Implements the smart aircraft battery on top of shared midware data objects. Request-style
 * methods (warning history, firmware version, self-discharge days) start a data request and give
 * the caller's callback to a small DataCallback adapter, which completes it when the reply
 * arrives. Cell voltages and current warnings are instead read at once from values the midware
 * already holds. Battery state is pushed: the constructor registers on the default EventBus, and
 * each DataCenterGetPushBatteryCommon event is copied into mBatteryState and handed to
 * mBatteryStateUpdateCallback. Destroy unregisters; until it runs, the bus keeps delivering events
 * to the instance.
 */
package dji.sdk.Battery;

import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.config.P3.ProductType;
import dji.midware.data.manager.P3.ProductManager;
import dji.midware.data.model.P3.DataBatteryGetPushCheckStatus;
import dji.midware.data.model.P3.DataCenterGetBatteryHistory;
import dji.midware.data.model.P3.DataCenterGetPushBatteryCommon;
import dji.midware.data.model.P3.DataCenterGetSelfDischarge;
import dji.midware.data.model.P3.DataCenterSelfDischarge;
import dji.midware.data.model.P3.DataCenterSetSelfDischarge;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataFlycGetPushSmartBattery;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.internal.callback.CallbackDispatcher;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBatteryError;
import dji.sdk.base.DJIError;
import dji.sdk.util.ConnectivityUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class AircraftBattery extends DJIBattery {
    /**
     * Offset between kelvin and Celsius.
     */
    private static final float KELVIN_OFFSET = 273.15f;
    private static final int STATUS_BIT_0 = 1;
    private static final int STATUS_BIT_1 = 2;
    private static final int STATUS_BIT_2 = 4;
    private static final int STATUS_BIT_3 = 8;
    private static final int STATUS_BIT_4 = 16;
    private static final int STATUS_BIT_5 = 32;
    private static final int STATUS_BIT_6 = 64;
    private static final int STATUS_MASK_BITS_7_TO_9 = 896;
    private static final int STATUS_MASK_BITS_10_TO_12 = 7168;
    private static final int STATUS_MASK_BITS_13_TO_15 = 57344;
    private static final int STATUS_BIT_16 = 65536;
    private static final int STATUS_BIT_17 = 131072;
    private static final String TAG = "DJIAircraftBattery";
    private static Timer timer = null;
    private DataCenterGetPushBatteryCommon pushBatteryCommon = DataCenterGetPushBatteryCommon.getInstance();
    /**
     * One self-discharge request object that both setSelfDischargeDay and getSelfDischargeDay
     * reuse on non-Litchi products, and that subclasses such as BatteryManager also reuse; every
     * call sets its days and flag again before starting it.
     */
    protected DataCenterSelfDischarge selfDischarge = DataCenterSelfDischarge.getInstance();
    private DataOsdGetPushCommon osdCommon = DataOsdGetPushCommon.getInstance();
    private DataFlycGetPushSmartBattery smartBattery = DataFlycGetPushSmartBattery.getInstance();
    private DataBatteryGetPushCheckStatus checkStatus = DataBatteryGetPushCheckStatus.getInstance();

    /**
     * Marks the battery as smart and subscribes to EventBus; subclasses that are not smart reset
     * the flag after this runs.
     */
    protected AircraftBattery() {
        this.mIsSmartBattery = true;
        EventBus.getDefault().register(this);
    }

    @Override
    protected void Destroy() {
        super.Destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getWarningInformationRecords(DJIBaseComponent.DJICompletionCallbackWith<List<DJIBatteryWarningInformation>> callback) {
        // The history is not read here; WarningHistoryCallback takes it from the shared history
        // request once the reply arrives.
        DataCenterGetBatteryHistory.getInstance().start(new WarningHistoryCallback(this, callback));
    }

    @Override
    public void getCurrentWarningInformation(DJIBaseComponent.DJICompletionCallbackWith<DJIBatteryWarningInformation> callback) {
        if (callback != null) {
            if (this.checkStatus == null) {
                CallbackDispatcher.postCompletionWithError(callback, DJIError.COMMON_UNSUPPORTED);
            }
            // Builds the result from the latest pushed check-status values and calls onSuccess
            // directly on the caller's thread, without going through CallbackDispatcher.
            callback.onSuccess(new DJIBatteryWarningInformation(this.checkStatus.getFirstDischargeStatus(), this.checkStatus.getFirstOverheatStatus(), this.checkStatus.getFirstLowheatStatus(), this.checkStatus.getDischargeShortCircuit(), this.checkStatus.getCustomDischarge(), this.checkStatus.getUnderVoltageBatteryCellIndex(), this.checkStatus.getDamagedBatteryCellIndex()));
        }
    }

    @Override
    public void getCellVoltages(DJIBaseComponent.DJICompletionCallbackWith<List<DJIBatteryCell>> callback) {
        // An empty array, or one holding only zeros, never reaches the return in the loop and ends
        // with COMMON_UNKNOWN.
        int[] voltages = DataCenterGetPushBatteryCommon.getInstance().getPartVoltages();
        for (int i : voltages) {
            if (i != 0) {
                ArrayList<DJIBatteryCell> cells = new ArrayList();
                int length = voltages.length;
                // Cells are reported up to the first zero voltage
                for (int index = 0; index < length; index++) {
                    int voltage = voltages[index];
                    // For [3800, 3810, 0, 3790] this yields two cells; for [0, 3800] the outer
                    // check passes but the break comes at index 0, so an empty list is posted as a
                    // success.
                    if (voltage == 0) {
                        break;
                    }
                    cells.add(new DJIBatteryCell(voltage));
                }
                CallbackDispatcher.postCompletionWithResult(callback, cells);
                return;
            }
        }
        CallbackDispatcher.postCompletionWithError(callback, DJIBatteryError.COMMON_UNKNOWN);
    }

    @Override
    public void getFirmwareVersion(DJIBaseComponent.DJICompletionCallbackWith<String> callback) {
        // A new version request is made for each call, and the same object is handed to the
        // callback so the version can be read from it after the reply.
        DataCommonGetVersion firmware = new DataCommonGetVersion();
        firmware.setDeviceType(DeviceType.BATTERY);
        firmware.start(new AircraftFirmwareVersionCallback(this, firmware, callback));
    }

    @Override
    public void setSelfDischargeDay(short day, DJIBaseComponent.DJICompletionCallback callback) {
        // Days must lie in 1..10; a value of 0 or 11 reports COMMON_PARAM_ILLEGAL and nothing is
        // sent.
        if (day < (short) 1 || day > (short) 10) {
            if (callback != null) {
                callback.onResult(DJIBatteryError.COMMON_PARAM_ILLEGAL);
            }
            return;
        }
        ProductType type = ProductManager.getInstance().getProductType();
        // Litchi products use a fresh request with encryption set to 0 instead of the shared
        // selfDischarge object.
        if (type == ProductType.litchiS || type == ProductType.litchiC || type == ProductType.litchiX) {
            DataCenterSetSelfDischarge setter = new DataCenterSetSelfDischarge();
            setter.setEncrypt(0);
            setter.setDays(day).start(new LitchiSetSelfDischargeCallback(this, callback));
            return;
        }
        // A false flag marks this as the write; getSelfDischargeDay starts the same object with
        // the flag true and days 0.
        this.selfDischarge.setDays(day).setFlag(false).start(new SetSelfDischargeCallback(this, callback));
    }

    @Override
    public void getSelfDischargeDay(DJIBaseComponent.DJICompletionCallbackWith<Short> callback) {
        ProductType type = ProductManager.getInstance().getProductType();
        if (type == ProductType.litchiS || type == ProductType.litchiC || type == ProductType.litchiX) {
            DataCenterGetSelfDischarge getter = new DataCenterGetSelfDischarge();
            getter.setEncrypt(0);
            getter.start(new LitchiGetSelfDischargeCallback(this, getter, callback));
            return;
        }
        this.selfDischarge.setFlag(true).setDays(0).start(new GetDayCallback(this, callback));
    }

    @Override
    public boolean isConnected() {
        return ConnectivityUtil.isBatteryConnected;
    }

    /**
     * EventBus calls this on a background thread for each battery-common push; with no update
     * callback set, the push is ignored and mBatteryState stays unchanged.
     */
    public void onEventBackgroundThread(DataCenterGetPushBatteryCommon data) {
        if (this.mBatteryStateUpdateCallback != null) {
            this.mBatteryState.setFullChargeEnergy(data.getFullCapacity());
            this.mBatteryState.setCurrentEnergy(data.getCurrentCapacity());
            this.mBatteryState.setCurrentVoltage(data.getCurrentPV());
            this.mBatteryState.setCurrentCurrent((short) data.getCurrent());
            this.mBatteryState.setLifetimeRemainingPercent(data.getLife());
            this.mBatteryState.setBatteryEnergyRemainingPercent(data.getRelativeCapacity());
            // The raw value is in tenths of kelvin: 2981 becomes 298.1 - 273.15 = 24.95, and the
            // int cast truncates that to 24 °C.
            this.mBatteryState.setBatteryTemperature((int) ((data.getTemperature() / 10.0f) - KELVIN_OFFSET));
            this.mBatteryState.setNumberOfDischarge(data.getLoopNum());
            int batteryPercent = 0;
            // Flight controller version 1 or later takes the percentage from the smart-battery
            // push, using the voltage-based value for non-smart battery types; until that push has
            // arrived the percentage stays 0. Older versions use the OSD battery value.
            if (this.osdCommon.getFlycVersion() >= 1) {
                if (this.smartBattery.isGetted()) {
                    if (this.osdCommon.getBatteryType() == DataOsdGetPushCommon.BatteryType.NonSmart) {
                        batteryPercent = this.smartBattery.getVoltagePercent();
                    } else {
                        batteryPercent = this.smartBattery.getBattery();
                    }
                }
            } else {
                batteryPercent = this.osdCommon.getBattery();
            }
            if (batteryPercent > 100) {
                batteryPercent = 100;
            } else if (batteryPercent < 0) {
                batteryPercent = 0;
            }
            if (ProductManager.getInstance().getProductType().equals(ProductType.Longan)) {
                // Longan maps relative capacity 3..100 onto 0..100
                batteryPercent = (int) (0.5 + (((float) ((DataCenterGetPushBatteryCommon.getInstance().getRelativeCapacity() - 3) * 100)) / 97.0f));
                if (batteryPercent > 100) {
                    batteryPercent = 100;
                }
                if (batteryPercent < 0) {
                    batteryPercent = 0;
                }
            }
            // This replaces the relative capacity set earlier, so the callback sees the percentage
            // chosen above.
            this.mBatteryState.setBatteryEnergyRemainingPercent(batteryPercent);
            this.mBatteryStateUpdateCallback.onResult(this.mBatteryState);
        }
    }
}
