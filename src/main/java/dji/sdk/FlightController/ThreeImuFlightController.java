/*
 * Flight controller for an aircraft with three IMUs. Calibration starts by writing the three
 * per-IMU calibration-state parameters in one set-params request, either all to 1 or only the
 * chosen IMU to 1, and each start method reports through its own callback. Parameter pushes
 * trigger a fresh read of nine acc/gyro status entries for the IMU-state listener, and
 * initSensorPaths registers twelve sensor entries with FlycPushHelper.
 */
package dji.sdk.FlightController;

import dji.internal.callback.CallbackDispatcher;
import dji.midware.data.manager.P3.ParamManager;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycGetPushParamsByHash;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

public class ThreeImuFlightController extends FlightControllerBase {
    /**
     * Nine entries in three groups of three, state, then cali_cnt, then temp_ready, with each
     * group in IMU order 0, 1, 2.
     */
    private final String[] accGyroStatusPaths = {"g_status.acc_gyro[0].state_0", "g_status.acc_gyro[1].state_0", "g_status.acc_gyro[2].state_0", "g_status.acc_gyro[0].cali_cnt_0", "g_status.acc_gyro[1].cali_cnt_0", "g_status.acc_gyro[2].cali_cnt_0", "g_status.acc_gyro[0].temp_ready_0", "g_status.acc_gyro[1].temp_ready_0", "g_status.acc_gyro[2].temp_ready_0"};
    /**
     * Entry i is IMU i's calibration-state parameter; both start methods send all three in this
     * order.
     */
    private final String[] imuCaliStatePaths = {"g_cfg_debug.imu_cali_state[0][1]_0", "g_cfg_debug.imu_cali_state[1][1]_0", "g_cfg_debug.imu_cali_state[2][1]_0"};
    protected DJIFlightControllerDataType.DJIIMUState imuStateFirst;
    protected DJIFlightControllerDataType.DJIIMUState imuStateSecond;

    public ThreeImuFlightController() {
        // Caches only IMU 0's calibration-state entry; the literal is the same as
        // imuCaliStatePaths[0].
        this.imuCaliStateParam = ParamManager.read("g_cfg_debug.imu_cali_state[0][1]_0");
        this.imuCaliCntParam = ParamManager.read("imu_app_temp_cali.cali_cnt_0");
    }

    @Override
    public void startIMUCalibration(DJIBaseComponent.DJICompletionCallback callback) {
        String[] paramNames = new String[]{this.imuCaliStatePaths[0], this.imuCaliStatePaths[1], this.imuCaliStatePaths[2]};
        // Paired by position with paramNames, so each of the three IMUs is written 1.
        Number[] paramValues = new Number[]{Integer.valueOf(1), Integer.valueOf(1), Integer.valueOf(1)};
        DataFlycSetParams setImuCaliStateParam = new DataFlycSetParams();
        setImuCaliStateParam.setNames(paramNames);
        setImuCaliStateParam.setValues(paramValues);
        setImuCaliStateParam.start(new ThreeImuCalibrationCallback(this, callback));
    }

    @Override
    public void startIMUCalibration(int imuIndex, DJIBaseComponent.DJICompletionCallback callback) {
        // Valid indices are 0 to 2 because getNumberOfIMUs returns 3; for example, 3 or -1 posts
        // COMMON_PARAM_ILLEGAL and sends nothing.
        if (imuIndex < 0 || imuIndex >= getNumberOfIMUs()) {
            CallbackDispatcher.postCompletionError(callback, DJIError.COMMON_PARAM_ILLEGAL);
            return;
        }
        // All three names are sent even for one IMU, so the others are written 0; for example,
        // imuIndex 1 sends 0, 1, 0.
        String[] paramNames = new String[]{this.imuCaliStatePaths[0], this.imuCaliStatePaths[1], this.imuCaliStatePaths[2]};
        // Only the selected IMU gets its calibration flag set.
        Number[] paramValues = new Number[]{Integer.valueOf(imuIndex == 0 ? 1 : 0), Integer.valueOf(imuIndex == 1 ? 1 : 0), Integer.valueOf(imuIndex == 2 ? 1 : 0)};
        DataFlycSetParams setImuCaliStateParam = new DataFlycSetParams();
        setImuCaliStateParam.setNames(paramNames);
        setImuCaliStateParam.setValues(paramValues);
        setImuCaliStateParam.start(new IndexedImuCalibrationCallback(this, callback));
    }

    @Override
    protected void handleParamsPush(DataFlycGetPushParamsByHash paramsByHash) {
        // The pushed parameters are not read; a push only triggers a new request, which is skipped
        // when no IMU-state listener is set or groundOrSky returns 2.
        if (this.mImuStateChangedCallback != null && DataOsdGetPushCommon.getInstance().groundOrSky() != 2) {
            new DataFlycGetParams().setInfos(this.accGyroStatusPaths).start(new ImuStatePushCallback(this));
        }
    }

    @Override
    public int getNumberOfIMUs() {
        // This count bounds the index check in the single-IMU startIMUCalibration.
        return 3;
    }

    @Override
    protected void initSensorPaths() {
        // Twelve entries: gyr_stat, acc_stat, state and cali_cnt, each for IMUs 0 to 2, stored in
        // the inherited field before being queued.
        this.sensorPaths = new String[]{"g_config.fdi_sensor[0].gyr_stat_0", "g_config.fdi_sensor[1].gyr_stat_0", "g_config.fdi_sensor[2].gyr_stat_0", "g_config.fdi_sensor[0].acc_stat_0", "g_config.fdi_sensor[1].acc_stat_0", "g_config.fdi_sensor[2].acc_stat_0", "g_status.acc_gyro[0].state_0", "g_status.acc_gyro[1].state_0", "g_status.acc_gyro[2].state_0", "g_status.acc_gyro[0].cali_cnt_0", "g_status.acc_gyro[1].cali_cnt_0", "g_status.acc_gyro[2].cali_cnt_0"};
        FlycPushHelper.getInstance().enqueueAdd(this.sensorPaths, 1);
    }
}
