/*
 * Completes a version request issued by FirmwareVersionTracker. On success it stores the firmware
 * string for the one device type it was created with and marks that type known. On failure it
 * issues the same request again while the link is still up.
 */
package dji.internal;

import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCommonGetVersion;
import dji.midware.data.model.P3.DataRcGetPushConnectStatus;

class VersionResponseCallback implements DataCallback {
    private final DeviceType deviceType;
    final FirmwareVersionTracker owner;
    private final DataCommonGetVersion version;

    VersionResponseCallback(FirmwareVersionTracker owner, DataCommonGetVersion dataCommonGetVersion, DeviceType deviceType) {
        this.owner = owner;
        this.version = dataCommonGetVersion;
        this.deviceType = deviceType;
    }

    @Override
    public void onSuccess(Object model) {
        // Reads the version from the request object captured at construction, joined with dots;
        // the model argument is not used.
        String firmVer = this.version.getFirmVer(".");
        switch (this.deviceType) {
            case CAMERA:
                this.owner.cameraVersion = firmVer;
                this.owner.cameraVersionKnown = true;
                return;
            case FLYC:
                this.owner.flycVersion = firmVer;
                this.owner.flycVersionKnown = true;
                return;
            case GIMBAL:
                this.owner.gimbalVersion = firmVer;
                this.owner.gimbalVersionKnown = true;
                return;
            case BATTERY:
                this.owner.batteryVersion = firmVer;
                this.owner.batteryVersionKnown = true;
                return;
            case RC:
                this.owner.rcVersion = firmVer;
                this.owner.rcVersionKnown = true;
                return;
            // Device types other than these five leave the tracker unchanged.
            default:
                return;
        }
    }

    @Override
    public void onFailure(DataError error) {
        // Each failure calls requestVersion again at once, so retries repeat for as long as the
        // condition holds. For the remote controller the condition is its own push state; for
        // every other type it is ServiceManager connectivity.
        if (this.deviceType != DeviceType.RC && ServiceManager.getInstance().isConnected()) {
            this.owner.requestVersion(this.deviceType);
        }
        if (this.deviceType == DeviceType.RC && !DataRcGetPushConnectStatus.getInstance().isPushLosed()) {
            this.owner.requestVersion(this.deviceType);
        }
    }
}
