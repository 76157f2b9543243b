/*
 * Flight controller for an aircraft with two IMUs that reads IMU state through flight-controller
 * parameters. startPushGroup registers eight sensor and IMU parameters in push group 1 through
 * FlycPushHelper. Each push update then, when an IMU-state callback is set, starts a one-off read
 * of six IMU status parameters that ImuStatusCallback handles. startIMUCalibration writes the
 * calibration-state parameter of both IMUs.
 */
package dji.sdk.FlightController;

import dji.midware.data.manager.P3.FlycParamInfoManager;
import dji.midware.data.model.P3.DataFlycGetParams;
import dji.midware.data.model.P3.DataFlycGetPushParamsByHash;
import dji.midware.data.model.P3.DataFlycSetParams;
import dji.midware.data.model.P3.DataOsdGetPushCommon;
import dji.midware.data.params.P3.ParamInfo;
import dji.sdk.base.DJIBaseComponent;

public class ImuCalibrationFlightController extends FlightControllerBase{

    protected ParamInfo paramInfo;


    /**
     * Read on demand after each push update; the temp_ready entries are not part of the push
     * group.
     */
    private final String[] imuStatusParams = new String[] {
            "g_status.acc_gyro[0].state_0",
            "g_status.acc_gyro[1].state_0",
            "g_status.acc_gyro[0].cali_cnt_0",
            "g_status.acc_gyro[1].cali_cnt_0",
            "g_status.acc_gyro[0].temp_ready_0",
            "g_status.acc_gyro[1].temp_ready_0"
    };

    protected DJIFlightControllerDataType.DJIIMUState imuState;

    public ImuCalibrationFlightController(){
        // Fills inherited ParamInfo fields by parameter name, before any push data arrives.
        imuCalibrationStateParam = FlycParamInfoManager.read("g_cfg_debug.imu_cali_state[0][1]_0");
        imuTempCalibrationCountParam = FlycParamInfoManager.read("imu_app_temp_cali.cali_cnt_0");
    }

    @Override
    protected void startPushGroup() {
        this.pushParamNames = new String[]{
                "g_config.fdi_sensor[0].gyr_stat_0",
                "g_config.fdi_sensor[1].gyr_stat_0",
                "g_config.fdi_sensor[0].acc_stat_0",
                "g_config.fdi_sensor[1].acc_stat_0",
                "g_status.acc_gyro[0].state_0",
                "g_status.acc_gyro[1].state_0",
                "g_status.acc_gyro[0].cali_cnt_0",
                "g_status.acc_gyro[1].cali_cnt_0"};
        // Queued, so the group is registered later on the main looper; if the helper is full, the
        // request is only logged.
        FlycPushHelper.getInstance().enqueueAdd(this.pushParamNames, 1);
    }

    @Override
    protected void onPushParamsUpdated(DataFlycGetPushParamsByHash data) {
        // Skipped when no IMU-state callback is set or when groundOrSky() returns 2.
        if (this.mImuStateChangedCallback != null && DataOsdGetPushCommon.getInstance().groundOrSky() != 2) {
            // Both state objects are created on first use and reused after that.
            if (this.mImuState == null) {
                this.mImuState = new DJIFlightControllerDataType.DJIIMUState();
            }

            if (this.imuState == null) {
                this.imuState = new DJIFlightControllerDataType.DJIIMUState();
            }



            new DataFlycGetParams()
                    .setInfos(imuStatusParams)
                    .start(new ImuStatusCallback(this));
        }
    }

    @Override
    public int getNumberOfIMUs() {
        return 2;
    }

    @Override
    public void startIMUCalibration(DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        String[] paramNames = new String[] {
                "g_cfg_debug.imu_cali_state[0][1]_0",
                "g_cfg_debug.imu_cali_state[1][1]_0"
        };
        // One value per name, in the same order; both IMUs get 1.
        Number[] paramValues = new Number[] {1, 1};
        DataFlycSetParams setParams = new DataFlycSetParams();
        setParams.setParamNames(paramNames);
        setParams.setParamValues(paramValues);
        setParams.start(new ImuCalibrationCallback(this, djiCompletionCallback));
    }
}
