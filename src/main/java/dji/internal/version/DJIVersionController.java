package dji.internal.version;

import de.greenrobot.event.EventBus;
import dji.internal.observer.ChangeNotifier;
import dji.midware.callback.DataCallback;
import dji.midware.data.config.P3.DataError;
import dji.midware.data.config.P3.DeviceType;
import dji.midware.data.manager.P3.DataEvent;
import dji.midware.data.manager.P3.ServiceManager;
import dji.midware.data.model.P3.DataCommonGetVersion;

/**
 * Versions of the attached product. The firmware package version (Key.Product) is asked of the
 * aircraft's central board when the link is (or comes) up, and forgotten when it is lost.
 */
public class DJIVersionController extends ChangeNotifier<DJIVersionController.Key> {
    public enum Key {
        Product
    }

    private static DJIVersionController instance;

    /**
     * Created on first use under the class lock; that first call registers for link events.
     */
    public static synchronized DJIVersionController getInstance() {
        if (instance == null) {
            instance = new DJIVersionController();
        }
        return instance;
    }

    private DJIVersionController() {
        EventBus.getDefault().register(this);
        // Covers a link that is already up; later link events are handled in
        // onEventBackgroundThread.
        if (ServiceManager.getInstance().isConnected()) {
            requestProductVersion();
        }
    }

    public void onEventBackgroundThread(DataEvent event) {
        // Every event other than ConnectLose asks again, so a repeated event sends another
        // request. Losing the link notifies listeners with a null new value.
        if (event == DataEvent.ConnectLose) {
            setValue(Key.Product, null);
        } else {
            requestProductVersion();
        }
    }

    private void requestProductVersion() {
        final DataCommonGetVersion getVersion = new DataCommonGetVersion();
        getVersion.setDeviceType(DeviceType.CENTER);
        getVersion.start(new DataCallback() {
            @Override
            public void onSuccess(Object model) {
                setValue(Key.Product, getVersion.getFirmVer("."));
            }

            @Override
            public void onFailure(DataError error) {
                // The version stays unknown until the link comes up again.
            }
        });
    }
}
