/*
 * Carries out handheld-controller requests through singleton data requests. The serial number
 * comes from a GET on the active-status data, and connection state is read from a shared static
 * flag. A power mode is first turned into the data layer's own enum and then sent. Each result
 * arrives later through a callback object that holds this controller and the caller's callback.
 */
package dji.sdk.HandheldController;

import dji.midware.data.model.P3.DataHandheldPower;
import dji.midware.data.model.P3.DataOsdActiveStatus;
import dji.midware.data.model.base.DataOperation;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.ConnectivityUtil;

public class DJIOSMOHandheldController extends DJIHandheldController {
    @Override
    public void getSerialNumber(DJIBaseComponent.DJICompletionCallbackWith<String> djiCompletionCallbackWith) {
        DataOsdActiveStatus.getInstance().setType(DataOperation.Mode.GET).start(new HandheldSerialNumberCallback(this, djiCompletionCallbackWith));
    }

    @Override
    public boolean isConnected() {
        return ConnectivityUtil.isHandHeldConnected;
    }

    @Override
    public void setHandheldPowerMode(DJIHandheldPowerMode djiHandheldPowerMode, DJIBaseComponent.DJICompletionCallback djiCompletionCallback) {
        // Awake maps to AWEAK and every other mode starts as OTHER. The two checks below then
        // overwrite this for Sleeping and PowerOff, so OTHER is only sent for modes not named
        // here.
        DataHandheldPower.PowerMode powerMode = djiHandheldPowerMode.equals(DJIHandheldPowerMode.Awake) ? DataHandheldPower.PowerMode.AWEAK : DataHandheldPower.PowerMode.OTHER;
        if (djiHandheldPowerMode.equals(DJIHandheldPowerMode.Sleeping)) {
            powerMode = DataHandheldPower.PowerMode.SLEEP;
        }
        if (djiHandheldPowerMode.equals(DJIHandheldPowerMode.PowerOff)) {
            powerMode = DataHandheldPower.PowerMode.POWER_OFF;
        }
        DataHandheldPower.getInstance().setPowerMode(powerMode).start(new PowerModeCallback(this, djiCompletionCallback, djiHandheldPowerMode));
    }
}
