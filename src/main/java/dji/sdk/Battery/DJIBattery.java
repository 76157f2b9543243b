/*
 * Defines the common base for battery components: each instance keeps its own state snapshot,
 * index, cell count and state listener, while one aggregation state and its listener are static
 * and shared by every instance. Registering either listener at once delivers the current snapshot,
 * so a listener sees a value without waiting for an update. Hardware queries are left abstract.
 * The exception is the serial number, which uses either a two-step Phantom 4 request chain or a
 * single battery active status GET. The nested classes are value holders whose setters are
 * package-private or protected.
 */
package dji.sdk.Battery;

import android.util.Log;

import dji.midware.connection.ConnectionManager;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.model.P3.DataBatteryActiveStatus;
import dji.midware.data.model.base.BaseDataModel;
import dji.midware.data.model.base.DeviceTypeRequest;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;

import java.util.List;

public abstract class DJIBattery extends DJIBaseComponent {

    private static final String TAG = "DJIBattery";
    /**
     * Static, so one aggregation state is shared by every DJIBattery. It stays null until
     * assigned, and setBatteryAggregationStateUpdatedCallback passes it along even then.
     */
    protected static DJIBatteryAggregationState batteryAggregationState = null;
    /**
     * Only one aggregation listener exists for the whole class; each call to the setter replaces
     * the previous one.
     */
    protected static DJIBatteryAggregationStateUpdatedCallback batteryAggregationStateUpdatedCallback;
    protected BatteryAggregator   batteryAggregation      = null;
    /**
     * Both constructors assign a fresh state object here. Right after construction it is non-null,
     * and setBatteryStateUpdateCallback hands out an all-zero snapshot until values are filled in.
     */
    protected DJIBatteryState     mBatteryState           = null;
    protected DJIBatteryStateUpdateCallback mBatteryStateUpdateCallback;
    /**
     * Returned by isSmartBattery; stays false unless code in a subclass or this package sets it.
     */
    protected boolean mIsSmartBattery = false;
    /**
     * Position of this battery, 0 by default; set by the second constructor and returned by
     * getIndex.
     */
    protected int index = 0;
    /**
     * getNumberOfCell returns -1 until a cell count is assigned, so callers should treat a
     * negative result as unset rather than as a count.
     */
    protected int numberOfCell = -1;

    /**
     * Gives every instance a zeroed state, so listeners registered before any update still receive
     * an object.
     */
    public DJIBattery() {
        this.mBatteryState = new DJIBattery.DJIBatteryState();
    }

    /**
     * Builds a battery with a preset state snapshot and the given index.
     */
    public DJIBattery(int index, int fullChargeEnergy, int currentEnergy,
            int currentVoltage, int currentCurrent, int lifetimeRemainingPercent,
            int batteryEnergyRemainingPercent, int batteryTemperature,
            int numberOfDischarge
    ) {
        // Runs the no-argument constructor first; the state it creates is then replaced by one
        // filled from these arguments.
        this();

        this.index = index;
        this.mBatteryState = new DJIBattery.DJIBatteryState();
        // Java lets the outer class write the inner class's private fields directly, so these
        // assignments skip the package-private setters. Values are stored as given without range
        // checks; for example, a percent of 150 is kept unchanged.
        this.mBatteryState.mFullChargeEnergy = fullChargeEnergy;
        this.mBatteryState.mCurrentEnergy = currentEnergy;
        this.mBatteryState.mCurrentVoltage = currentVoltage;
        this.mBatteryState.mCurrentCurrent = currentCurrent;
        this.mBatteryState.mLifetimeRemainingPercent = lifetimeRemainingPercent;
        this.mBatteryState.mBatteryEnergyRemainingPercent = batteryEnergyRemainingPercent;
        this.mBatteryState.mBatteryTemperature = batteryTemperature;
        this.mBatteryState.mNumberOfDischarge = numberOfDischarge;
    }

    /**
     * Empty in this class. Destroy and destroy are distinct methods because Java names are
     * case-sensitive, and subclasses may override either.
     */
    protected void Destroy() {
    }

    /**
     * Static, so the listener applies to all batteries. A non-null listener is called at once with
     * the current shared state, before any update. Passing null only clears the listener and
     * triggers no call.
     */
    public static void setBatteryAggregationStateUpdatedCallback(
            DJIBatteryAggregationStateUpdatedCallback callback
    ) {
        batteryAggregationStateUpdatedCallback = callback;
        if (batteryAggregationStateUpdatedCallback != null) {
            // The call comes before the null check, so a listener registered before any
            // aggregation state exists receives null and must handle it. The log line only records
            // that case.
            batteryAggregationStateUpdatedCallback.onResult(batteryAggregationState);
            if(null == batteryAggregationState){
                Log.i(TAG,"batteryAggregationState is null");
            }
        }
    }

    public void destroy() {
    }

    public abstract void getCellVoltages(
            DJICompletionCallbackWith<List<DJIBatteryCell>> djiCompletionCallbackWith
    );

    public abstract void getCurrentWarningInformation(DJICompletionCallbackWith<DJIBatteryWarningInformation> djiCompletionCallbackWith);

    public int getIndex() {
        return this.index;
    }

    public int getNumberOfCell() {
        return this.numberOfCell;
    }

    public abstract void getSelfDischargeDay(
            DJICompletionCallbackWith<Short> djiCompletionCallbackWith
    );

    /**
     * Looks up the serial number asynchronously and reports it only through the callback. For a
     * Phantom 4, Phantom4DeviceTypeCallback issues the status GET after the device type reply. Any
     * other model sends the status GET directly.
     */
    @Override
    public void getSerialNumber(
            final DJICompletionCallbackWith<String> djiCompletionCallbackWith
    ) {
        // With a null callback nothing is sent, since there would be no one to receive the result.
        if (djiCompletionCallbackWith != null) {
            // Reads the connected product from DJISDKManager at call time, so the path chosen
            // follows whatever product is current when this runs.
            if (DJISDKManager.getInstance()
                    .getDJIProduct()
                    .getModel() == DJIBaseProduct.Model.Phantom_4) {
                // On the Phantom 4 the battery device is queried first, then its active status
                new DeviceTypeRequest().setDeviceType(DeviceType.BATTERY)
                        .start(new Phantom4DeviceTypeCallback(this, djiCompletionCallbackWith));
            } else {
                // Non-Phantom 4 path: one GET on the shared DataBatteryActiveStatus instance,
                // completed by SerialNumberCallback with the same caller callback.
                DataBatteryActiveStatus.getInstance()
                        .setType(BaseDataModel.RequestType.GET)
                        .start(new SerialNumberCallback(this, djiCompletionCallbackWith));
            }
        }
    }

    /**
     * Gives the same result as getFirmwareVersion, which receives the callback unchanged.
     */
    public void getVersion(
            DJICompletionCallbackWith<String> djiCompletionCallbackWith
    ) {
        getFirmwareVersion(djiCompletionCallbackWith);
    }

    public abstract void getWarningInformationRecords(
            DJICompletionCallbackWith<List<DJIBatteryWarningInformation>> djiCompletionCallbackWith
    );

    /**
     * True for any connection state other than None. The check ignores index, so every DJIBattery
     * instance reports the same value at the same moment.
     */
    @Override
    public boolean isConnected() {
        return ConnectionManager.getInstance()
                .getConnectionState() != ConnectionManager.ConnectionState.None;
    }

    public boolean isSmartBattery() {
        return this.mIsSmartBattery;
    }

    /**
     * Per-instance counterpart of the static aggregation setter. A non-null listener immediately
     * gets this battery's current state object itself, not a copy, so later changes through the
     * state setters are visible to it. Passing null clears the listener without a call.
     */
    public void setBatteryStateUpdateCallback(DJIBatteryStateUpdateCallback callback) {
        this.mBatteryStateUpdateCallback = callback;
        if (this.mBatteryStateUpdateCallback != null) {
            this.mBatteryStateUpdateCallback.onResult(this.mBatteryState);
        }
    }

    public abstract void setSelfDischargeDay(
            short day,
            DJICompletionCallback djiCompletionCallback
    );

    public interface DJIBatteryAggregationStateUpdatedCallback {

        void onResult(DJIBatteryAggregationState nState);
    }

    public interface DJIBatteryStateUpdateCallback {

        void onResult(DJIBatteryState nState);
    }

    /**
     * A non-static inner class, so creating one needs an enclosing battery. For example,
     * battery.new DJIBatteryCell(3800) makes getVoltage return 3800. Only code in this package can
     * change the voltage afterwards.
     */
    public class DJIBatteryCell {

        private int mVoltage = 0;

        public DJIBatteryCell(int voltage) {
            this.mVoltage = voltage;
        }

        public int getVoltage() {
            return this.mVoltage;
        }

        void setVoltage(int voltage) {
            this.mVoltage = voltage;
        }
    }

    /**
     * Also a non-static inner class tied to its battery. Every field starts at 0, so listeners get
     * a zeroed snapshot before any setter runs. The setters are package-private, leaving code
     * outside the package read-only access.
     */
    public class DJIBatteryState {

        private int mBatteryEnergyRemainingPercent = 0;
        private int mBatteryTemperature            = 0;
        private int mCurrentCurrent                = 0;
        private int mCurrentEnergy                 = 0;
        private int mCurrentVoltage                = 0;
        private int mFullChargeEnergy              = 0;
        private int mLifetimeRemainingPercent      = 0;
        private int mNumberOfDischarge             = 0;

        public int getBatteryEnergyRemainingPercent() {
            return this.mBatteryEnergyRemainingPercent;
        }

        public int getBatteryTemperature() {
            return this.mBatteryTemperature;
        }

        public int getCurrentCurrent() {
            return this.mCurrentCurrent;
        }

        public int getCurrentEnergy() {
            return this.mCurrentEnergy;
        }

        public int getCurrentVoltage() {
            return this.mCurrentVoltage;
        }

        public int getFullChargeEnergy() {
            return this.mFullChargeEnergy;
        }

        public int getLifetimeRemainingPercent() {
            return this.mLifetimeRemainingPercent;
        }

        public int getNumberOfDischarge() {
            return this.mNumberOfDischarge;
        }

        void setBatteryEnergyRemainingPercent(int percent) {
            this.mBatteryEnergyRemainingPercent = percent;
        }

        void setBatteryTemperature(int celsius) {
            this.mBatteryTemperature = celsius;
        }

        void setCurrentCurrent(int current) {
            this.mCurrentCurrent = current;
        }

        void setCurrentEnergy(int energy) {
            this.mCurrentEnergy = energy;
        }

        void setCurrentVoltage(int voltage) {
            this.mCurrentVoltage = voltage;
        }

        void setFullChargeEnergy(int energy) {
            this.mFullChargeEnergy = energy;
        }

        void setLifetimeRemainingPercent(int percent) {
            this.mLifetimeRemainingPercent = percent;
        }

        void setNumberOfDischarge(int number) {
            this.mNumberOfDischarge = number;
        }
    }

    /**
     * Warning flags for one battery. The constructor's parameter order differs from the field
     * order: overheating comes before low temperature, and the under-voltage cell index before the
     * damaged one. Swapped arguments therefore compile without complaint, because the types match.
     */
    public class DJIBatteryWarningInformation {

        private boolean mCustomDischargeEnabled           = false;
        /**
         * The -1 initializers are overwritten by the only constructor, which assigns every field,
         * so -1 appears only if a caller passes it.
         */
        private short   mDamagedBatteryCellIndex          = -1,
                            mUnderVoltageBatteryCellIndex = -1;
        private boolean mDischargeDueToCurrentOverload    = false;
        private boolean mDischargeDueToLowTemperature     = false;
        private boolean mDischargeDueToOverHeating        = false;
        private boolean mDischargeDueToShortCircuit       = false;

        public DJIBatteryWarningInformation(boolean dischargeDueToCurrentOverload, boolean dischargeDueToOverHeating, boolean dischargeDueToLowTemperature,
                boolean dischargeDueToShortCircuit, boolean customDischargeEnabled, short underVoltageBatteryCellIndex, short damagedBatteryCellIndex
        ) {
            this.mDischargeDueToCurrentOverload = dischargeDueToCurrentOverload;
            this.mDischargeDueToOverHeating = dischargeDueToOverHeating;
            this.mDischargeDueToLowTemperature = dischargeDueToLowTemperature;
            this.mDischargeDueToShortCircuit = dischargeDueToShortCircuit;
            this.mCustomDischargeEnabled = customDischargeEnabled;
            this.mUnderVoltageBatteryCellIndex = underVoltageBatteryCellIndex;
            this.mDamagedBatteryCellIndex = damagedBatteryCellIndex;
        }

        public short getDamagedBatteryCellIndex() {
            return this.mDamagedBatteryCellIndex;
        }

        public short getUnderVoltageBatteryCellIndex() {
            return this.mUnderVoltageBatteryCellIndex;
        }

        public boolean isCustomDischargeEnabled() {
            return this.mCustomDischargeEnabled;
        }

        public boolean isDischargeDueToCurrentOverload() {
            return this.mDischargeDueToCurrentOverload;
        }

        public boolean isDischargeDueToLowTemperature() {
            return this.mDischargeDueToLowTemperature;
        }

        public boolean isDischargeDueToOverHeating() {
            return this.mDischargeDueToOverHeating;
        }

        public boolean isDischargeDueToShortCircuit() {
            return this.mDischargeDueToShortCircuit;
        }

        void setCustomDischargeEnabled(boolean enabled) {
            this.mCustomDischargeEnabled = enabled;
        }

        void setDamagedBatteryCellIndex(short cellIndex) {
            this.mDamagedBatteryCellIndex = cellIndex;
        }

        void setDischargeDueToCurrentOverload(boolean dischargeDueToCurrentOverload) {
            this.mDischargeDueToCurrentOverload = dischargeDueToCurrentOverload;
        }

        void setDischargeDueToLowTemperature(boolean dueToLowTemperature) {
            this.mDischargeDueToLowTemperature = dueToLowTemperature;
        }

        void setDischargeDueToOverHeating(boolean dueToOverHeating) {
            this.mDischargeDueToOverHeating = dueToOverHeating;
        }

        void setDischargeDueToShortCircuit(boolean fromShortCircuit) {
            this.mDischargeDueToShortCircuit = fromShortCircuit;
        }

        void setUnderVoltageBatteryCellIndex(short cellIndex) {
            this.mUnderVoltageBatteryCellIndex = cellIndex;
        }
    }

    /**
     * A static nested class, so unlike the inner classes above it can exist without a battery
     * instance, which suits the single shared aggregation state. Fields keep Java defaults (0,
     * false, null) until their protected setters run.
     */
    public static class DJIBatteryAggregationState {

        private boolean             batteryDisconnected;
        private DJIBatteryOverview[] batteryOverviews;
        private int currentCurrent;
        private int currentEnergy;
        private int currentVoltage;
        private int energyRemainingPercent;
        private boolean firmwareDifferenceDetected;
        private boolean hasDamagedCell;
        private int fullChargeEnergy;
        private int highestBatteryTemperature;
        private boolean lowCellVoltageDetected;
        private int numberOfConnectedBatteries;
        private boolean voltageDifferenceDetected;

        /**
         * Named like its field, which Java allows because methods and fields live in separate
         * namespaces. The other boolean getters use get or has prefixes.
         */
        public boolean firmwareDifferenceDetected() {
            return this.firmwareDifferenceDetected;
        }

        public boolean getBatteryDisconnected() {
            return this.batteryDisconnected;
        }

        /**
         * Returns the stored array reference, which is null until setBatteryOverviews runs.
         * Callers that change its elements change the shared state.
         */
        public DJIBatteryOverview[] getBatteryOverviews() {
            return this.batteryOverviews;
        }

        public int getCurrentCurrent() {
            return this.currentCurrent;
        }

        public int getCurrentEnergy() {
            return this.currentEnergy;
        }

        public int getCurrentVoltage() {
            return this.currentVoltage;
        }

        public int getEnergyRemainingPercent() {
            return this.energyRemainingPercent;
        }

        public int getFullChargeEnergy() {
            return this.fullChargeEnergy;
        }

        public int getHighestBatteryTemperature() {
            return this.highestBatteryTemperature;
        }

        public boolean getLowCellVoltageDetected() {
            return this.lowCellVoltageDetected;
        }

        public int getNumberOfConnectedBatteries() {
            return this.numberOfConnectedBatteries;
        }

        public boolean getVoltageDifferenceDetected() {
            return this.voltageDifferenceDetected;
        }

        public boolean hasDamagedCell() {
            return this.hasDamagedCell;
        }

        protected void setBatteryDisconnected(boolean disconnected) {
            this.batteryDisconnected = disconnected;
        }

        /**
         * Keeps the caller's array itself, not a copy, so later changes to it show through
         * getBatteryOverviews.
         */
        protected void setBatteryOverviews(
                DJIBatteryOverview[] overviews
        ) {
            this.batteryOverviews = overviews;
        }

        protected void setCurrentCurrent(int current) {
            this.currentCurrent = current;
        }

        protected void setCurrentEnergy(int energy) {
            this.currentEnergy = energy;
        }

        protected void setCurrentVoltage(int voltage) {
            this.currentVoltage = voltage;
        }

        protected void setEnergyRemainingPercent(int percent) {
            this.energyRemainingPercent = percent;
        }

        protected void setFirmwareDifferenceDetected(boolean detected) {
            this.firmwareDifferenceDetected = detected;
        }

        protected void setFullChargeEnergy(int energy) {
            this.fullChargeEnergy = energy;
        }

        protected void setHasDamagedCell(boolean damagedState) {
            hasDamagedCell = damagedState;
        }

        protected void setHighestBatteryTemperature(int temperature) {
            this.highestBatteryTemperature = temperature;
        }

        protected void setLowCellVoltageDetected(boolean detected) {
            this.lowCellVoltageDetected = detected;
        }

        protected void setNumberOfConnectedBatteries(int numberOfConnectedBatteries) {
            this.numberOfConnectedBatteries = numberOfConnectedBatteries;
        }

        protected void setVoltageDifferenceDetected(boolean detected) {
            this.voltageDifferenceDetected = detected;
        }

        /**
         * Per-battery entry of the aggregation: index 0, not connected and 0 percent until its
         * protected setters run.
         */
        public static class DJIBatteryOverview {

            private int      energyRemainingPercent;
            private int      index;
            private boolean isConnected;

            public int getEnergyRemainingPercent() {
                return this.energyRemainingPercent;
            }

            public int getIndex() {
                return this.index;
            }

            public boolean isConnected() {
                return this.isConnected;
            }

            protected void setEnergyRemainingPercent(int percent) {
                this.energyRemainingPercent = percent;
            }

            protected void setIndex(int index) {
                this.index = index;
            }

            protected void setIsConnected(boolean connected) {
                this.isConnected = connected;
            }
        }
    }
}
