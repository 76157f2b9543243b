package dji.sdk.AirLink;

import dji.midware.data.model.P3.DataOsdGetPushSignalQuality;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The auxiliary control link of Wi-Fi products: it reports the remote controller's uplink signal,
 * one entry per aircraft antenna, from the pushed signal quality. Creating an instance subscribes
 * it to the default EventBus.
 */
public class DJIAuxLink {
    private DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback mUpdatedRemoteControllerSignalInformationCallback;

    public interface DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback {
        void onResult(ArrayList<DJISignalInformation> signalInformation);
    }

    public DJIAuxLink() {
        // This subscription is what delivers signal quality pushes to onEventBackgroundThread.
        EventBus.getDefault().register(this);
    }

    public void setAuxLinkUpdatedRemoteControllerSignalInformationCallback(DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback callback) {
        this.mUpdatedRemoteControllerSignalInformationCallback = callback;
    }

    /**
     * Only remote controller quality pushes are reported; downlink pushes are left to the
     * Lightbridge link. Runs on the EventBus background thread.
     */
    public void onEventBackgroundThread(DataOsdGetPushSignalQuality quality) {
        // Read once into a local, so a callback cleared between the check and the call is not
        // called.
        DJIAuxLinkUpdatedRemoteControllerSignalInformationCallback callback = this.mUpdatedRemoteControllerSignalInformationCallback;
        if (callback != null && quality.isGetRcQuality()) {
            ArrayList<DJISignalInformation> rcSignalList = new ArrayList<>();
            // Both antennas share the uplink quality as their percent; only the power differs,
            // antenna 1 first.
            rcSignalList.add(new DJISignalInformation(quality.getUpSignalQuality(), quality.getAerial1UpSignalQuality()));
            rcSignalList.add(new DJISignalInformation(quality.getUpSignalQuality(), quality.getAerial2UpSignalQuality()));
            callback.onResult(rcSignalList);
        }
    }
}
