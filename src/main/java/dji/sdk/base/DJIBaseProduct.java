/*
 * Represents a connected product by keeping one component object per component key. Each class is
 * picked from the platform, camera, gimbal and remote-controller types that DJIComponentManager
 * reports, and most components are created by reflection. updateComponent runs each per-key update
 * in turn. Most updates choose a class, set a ConnectivityUtil flag and hand the class to
 * checkComponent, which swaps in a new instance only when the class differs and then posts the
 * change to the product listener. The constructor does a first silent pass, and later notifying
 * passes come from DJISDKManager events on the default EventBus. Firmware version changes from
 * DJIVersionController go to the version callback, and a set of diagnostics handlers share one
 * update listener.
 */
package dji.sdk.base;

import android.util.Log;

import dji.internal.callback.CallbackDispatcher;
import dji.internal.observer.ChangeNotifier;
import dji.internal.diagnostics.BaseDiagnostics;
import dji.internal.diagnostics.BatteryDiagnostics;
import dji.internal.diagnostics.CameraDiagnostics;
import dji.internal.diagnostics.CentralBoardDiagnostics;
import dji.internal.diagnostics.DiagnosisUpdateListener;
import dji.internal.diagnostics.DiagnosticsManager;
import dji.internal.diagnostics.FlightControllerDiagnostics;
import dji.internal.diagnostics.GimbalDiagnostics;
import dji.internal.diagnostics.MotorRedundancyCheck;
import dji.internal.diagnostics.RemoteControllerDiagnostics;
import dji.internal.diagnostics.VideoDecoderDiagnostics;
import dji.internal.diagnostics.VisionDiagnostics;
import dji.internal.version.DJIVersionController;
import dji.internal.version.DJIVersionController.Key;
import dji.log.DJILog;
import dji.log.DJILogHelper;
import dji.midware.component.DJIComponentManager;
import dji.midware.component.DJIComponentManager.CameraType;
import dji.midware.component.DJIComponentManager.PlatformType;
import dji.sdk.AirLink.DJIAirLink;
import dji.sdk.AirLink.DJIAuxLink;
import dji.sdk.AirLink.DefaultAirLink;
import dji.sdk.AirLink.DefaultWiFiLink;
import dji.sdk.AirLink.LBAirLinkController;
import dji.sdk.AirLink.WiFiLinkImpl;
import dji.sdk.Battery.BatteryManager;
import dji.sdk.Battery.DJIBattery;
import dji.sdk.Battery.DJIM600SmartBattery;
import dji.sdk.Battery.NonSmartAircraftBattery;
import dji.sdk.Battery.SelfDischargeAircraftBattery;
import dji.sdk.Camera.DJICamera;
import dji.sdk.Camera.P3cCamera;
import dji.sdk.Camera.P3sCamera;
import dji.sdk.Camera.P3wCamera;
import dji.sdk.Camera.P3xCamera;
import dji.sdk.Camera.P4Camera;
import dji.sdk.Camera.Tau336Camera;
import dji.sdk.Camera.Tau640Camera;
import dji.sdk.Camera.ZenmuseX3AircraftCamera;
import dji.sdk.Camera.ZenmuseX3Camera;
import dji.sdk.Camera.ZenmuseX5Camera;
import dji.sdk.Camera.ZenmuseX5RCamera;
import dji.sdk.Camera.CameraComponent;
import dji.sdk.FlightController.FlightControllerBase;
import dji.sdk.FlightController.ImuCalibrationFlightController;
import dji.sdk.FlightController.LandingGearFlightController;
import dji.sdk.FlightController.MovableLandingGearFlightController;
import dji.sdk.FlightController.OnboardSdkFlightController;
import dji.sdk.FlightController.UnsupportedFlightController;
import dji.sdk.Gimbal.DJIGimbal;
import dji.sdk.Gimbal.HandheldGimbal;
import dji.sdk.Gimbal.Inspire1Gimbal;
import dji.sdk.Gimbal.P4Gimbal;
import dji.sdk.Gimbal.Phantom3Gimbal;
import dji.sdk.Gimbal.RoninGimbal;
import dji.sdk.HandheldController.DJIOSMOHandheldController;
import dji.sdk.MissionManager.DJIMissionManager;
import dji.sdk.RemoteController.InspireRemoteController;
import dji.sdk.RemoteController.P3cRemoteController;
import dji.sdk.RemoteController.StandardRemoteController;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.util.ConnectivityUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DJIBaseProduct implements ChangeNotifier.ChangeListener<Key> {
    private static final String TAG = "DJIBaseProduct";
    /**
     * Cached view built lazily by getBatteries; set back to null whenever a new battery group is
     * stored, so the next call rebuilds it.
     */
    private ArrayList<DJIBattery> batteries;
    private DJIVersionCallback mDJIVersionCallback;
    private InnerEventBus mInnerEventBus;
    protected DJIBaseProductListener mProductListener;
    /**
     * Component lists per group; only BatteryGroup is ever filled, by checkComponent, with six
     * entries for M600, one for the other listed battery classes, and none if a battery class
     * matches none of those.
     */
    protected HashMap<DJIComponentGroupKey, ArrayList<DJIBaseComponent>> mComponentGroupMap;
    /**
     * Current component per key; a key's entry stays in place when its update picks no class,
     * except AirLink, which updateAirLink overwrites every time, possibly with null.
     */
    protected HashMap<DJIComponentKey, DJIBaseComponent> mComponentMap;
    /**
     * Last connection state seen by checkoutConnectStatus, compared against isConnected to detect
     * a change.
     */
    protected boolean mIsConnected;
    protected DJIMissionManager mMissionManager;
    /**
     * Passed along on every diagnosis update; until setUpdateDiagnosticsListCallback is called,
     * updates pass null.
     */
    DJIDiagnostics.UpdateDiagnosticsListCallback updateDiagnosticsListCallback;
    /**
     * Filled once in the constructor, after the first component pass; the handlers share one
     * listener that hands this whole list to DiagnosticsManager.
     */
    List<BaseDiagnostics> diagnosticsHandlers;

    /* Logs a heartbeat once per second for three minutes after construction. */
    class ConstructorLogTask implements Runnable {
        ConstructorLogTask() {
        }

        @Override
        public void run() {
            // An interrupt only prints the stack trace and the loop goes on to the next iteration,
            // so the thread still runs all 180 sleeps.
            for (int i = 0; i < 180; i++) {
                DJILogHelper.getInstance().LOGD(DJIBaseProduct.TAG, "base product constructor...", true, true);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports mIsConnected as read when the task runs, not when it was posted, so a change made in
     * between is what the listener sees.
     */
    class ConnectivityChangedTask implements Runnable {
        ConnectivityChangedTask() {
        }

        @Override
        public void run() {
            DJIBaseProduct.this.mProductListener.onProductConnectivityChanged(DJIBaseProduct.this.mIsConnected);
        }
    }

    public interface DJIBaseProductListener {
        void onComponentChange(DJIComponentKey key, DJIBaseComponent oldComponent, DJIBaseComponent newComponent);

        void onProductConnectivityChanged(boolean isConnected);
    }

    public interface DJIVersionCallback {
        void onProductVersionChange(String oldVersion, String newVersion);
    }

    /**
     * Registered on the default EventBus at construction; each DJISDKManager event posted on that
     * bus triggers a full component pass with notifications, delivered on the main thread by the
     * EventBus onEventMainThread convention. uninit, called from destroy, stops these passes and
     * releases the bus's reference to this object.
     */
    public class InnerEventBus {
        public InnerEventBus() {
            EventBus.getDefault().register(this);
        }

        public void onEventMainThread(DJISDKManager sender) {
            DJIBaseProduct.this.updateComponent(true);
        }

        public void uninit() {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Values returned by getModel, each carrying fixed display text.
     */
    public static enum Model {
        Inspire_1("Inspire 1"),
        Inspire_1_Pro("Inspire 1 Pro"),
        Inspire_1_Raw("Inspire 1 Raw"),
        Matrice_100("Matrice 100"),
        Phantom_3_Advanced("Phantom 3 Advanced"),
        Phantom_3_Professional("Phantom 3 Professional"),
        Phantom_3_Standard("Phantom 3 Standard"),
        Phantom_3_4K("Phantom 3 4K"),
        Phantom_4("Phantom 4"),
        Osmo("Osmo"),
        Osmo_Pro("Osmo Pro"),
        M600("Matrice 600"),
        UnknownAircraft("Unknown Aircraft");
        
        private String value;

        private Model(String value) {
            this.value = value;
        }

        public String getDisplayName() {
            return this.value;
        }
    }

    /**
     * Keys into mComponentMap; each key has its own update method called from updateComponent.
     */
    public static enum DJIComponentKey {
        Camera,
        Gimbal,
        RemoteController,
        FlightController,
        Battery,
        HandHeldController,
        AirLink
    }

    public enum DJIComponentGroupKey {
        BatteryGroup
    }

    /**
     * The maps and the event bus registration are set up first because updateComponent(false)
     * fills mComponentMap right away; with notify false no listener is called, and none can be set
     * yet. Version registration and diagnostics come after that first pass.
     */
    public DJIBaseProduct() {
        this.mComponentMap = new HashMap();
        this.batteries = null;
        this.mComponentGroupMap = new HashMap();
        this.mInnerEventBus = new InnerEventBus();
        this.mMissionManager = DJIMissionManager.getInstance();
        updateComponent(false);
        // Registers for Product key changes only; onChange receives them and destroy unregisters.
        DJIVersionController.getInstance().register(new Key[]{Key.Product}, this);
        new Thread(new ConstructorLogTask()).start();
        this.diagnosticsHandlers = new ArrayList();
        // One listener serves all handlers: an update from any of them makes DiagnosticsManager
        // recompute over the whole list with the current callback field.
        DiagnosisUpdateListener listener = new DiagnosisUpdateListener() {
            @Override
            public void onDiagnosisUpdate() {
                DiagnosticsManager.getInstance().updateDiagnostics(DJIBaseProduct.this.diagnosticsHandlers, DJIBaseProduct.this.updateDiagnosticsListCallback);
            }
        };
        this.diagnosticsHandlers.add(new BatteryDiagnostics(listener));
        this.diagnosticsHandlers.add(new CameraDiagnostics(listener));
        this.diagnosticsHandlers.add(new CentralBoardDiagnostics(listener));
        FlightControllerDiagnostics flightControllerDiagnostics = new FlightControllerDiagnostics(listener);
        this.diagnosticsHandlers.add(flightControllerDiagnostics);
        // MotorRedundancyCheck is given the flight controller handler instance itself, which is
        // why that instance is kept in a local before it is added.
        this.diagnosticsHandlers.add(new MotorRedundancyCheck(flightControllerDiagnostics, listener));
        this.diagnosticsHandlers.add(new GimbalDiagnostics(listener));
        this.diagnosticsHandlers.add(new VideoDecoderDiagnostics(listener));
        this.diagnosticsHandlers.add(new RemoteControllerDiagnostics(listener));
        this.diagnosticsHandlers.add(new VisionDiagnostics(listener));
    }

    /**
     * Replaces the component under a key only when a class is given and differs from the stored
     * instance's exact class. Example: on P4 the first pass finds no battery, creates a
     * SelfDischargeAircraftBattery, and stores it along with a one-entry BatteryGroup. A later
     * pass with the same class skips creation and calls checkConnection on the stored one. With a
     * null class the stored entry, if any, is kept and checked, not removed.
     */
    private void checkComponent(DJIComponentKey componentKey, Class<?> newClass, boolean notify) {
        DJIBaseComponent newComponent;
        DJIBaseComponent oldComponent = this.mComponentMap.get(componentKey);
        // Exact class comparison: a stored P3xCamera with new class P3xCamera gives false, with
        // P4Camera gives true, and a subclass or superclass also counts as different.
        boolean needCreateNew = newClass != null && (oldComponent == null || oldComponent.getClass() != newClass);
        log("needCreateNew:" + needCreateNew);
        Log.e(TAG, componentKey.toString() + " needCreateNew: " + needCreateNew);
        if (needCreateNew) {
            ArrayList<DJIBaseComponent> comList = new ArrayList<>();
            try {
                // Needs an accessible no-argument constructor; any exception here logs and returns
                // before the maps change, so the old component stays and no change is posted.
                newComponent = (DJIBaseComponent) newClass.newInstance();
                // For the Battery key the group list is built as well; for other keys comList is
                // never stored.
                if (componentKey.equals(DJIComponentKey.Battery)) {
                    if ((newComponent instanceof BatteryManager) || (newComponent instanceof NonSmartAircraftBattery) || (newComponent instanceof SelfDischargeAircraftBattery)) {
                        comList.add(newComponent);
                        Log.e(TAG, "checkComponent battery class add " + newComponent.getClass().getName());
                    } else if (newComponent instanceof DJIM600SmartBattery) {
                        // one component per battery slot
                        for (int i = 0; i < 6; i++) {
                            // Each slot gets its own instance, indexed 0 to 5; the instance
                            // created first is dropped and the slot-5 instance ends up as the
                            // single Battery entry. If any creation fails, the whole list is
                            // discarded through the catch.
                            newComponent = (DJIBaseComponent) newClass.newInstance();
                            ((DJIM600SmartBattery) newComponent).setIndex(i);
                            comList.add(newComponent);
                            Log.e(TAG, "checkComponent M600 battery class add " + newComponent.getClass().getName());
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, componentKey.toString() + DJILog.exceptionToString(e));
                log(DJILog.exceptionToString(e));
                return;
            }
            Log.e(TAG, "put component");
            this.mComponentMap.put(componentKey, newComponent);
            if (componentKey.equals(DJIComponentKey.Battery)) {
                Log.e(TAG, "put battery component");
                // Storing a new group invalidates the cached batteries so that getBatteries
                // rebuilds from this list.
                this.mComponentGroupMap.put(DJIComponentGroupKey.BatteryGroup, comList);
                this.batteries = null;
            }
            if (notify && this.mProductListener != null) {
                log(String.format("onComponentChange key: %s, old: %s, new: %s", new Object[]{componentKey, oldComponent, newComponent}));
                // oldComponent is null the first time a key receives a component.
                CallbackDispatcher.postComponentChanged(this.mProductListener, componentKey, oldComponent, newComponent);
            }
        } else {
            if (oldComponent != null) {
                Log.e(TAG, "oldComponent: " + oldComponent.toString());
                oldComponent.checkConnection();
            }
            Log.e(TAG, "oldComponent is null: ");
        }
    }

    /**
     * Without notify it only records the state. With notify it compares against the recorded
     * state, records the new one on a change even when no listener is set, and posts a
     * ConnectivityChangedTask only when a listener is set.
     */
    private void checkoutConnectStatus(boolean notify) {
        if (!notify) {
            this.mIsConnected = isConnected();
        } else if (this.mIsConnected != isConnected()) {
            this.mIsConnected = isConnected();
            if (this.mProductListener != null) {
                CallbackDispatcher.post(new ConnectivityChangedTask());
            }
        }
    }

    private void log(String info) {
    }

    /**
     * Unlike the other updates, builds a fresh DJIAirLink on every call and stores it without any
     * class comparison, so each notifying pass posts an AirLink change even when the platform is
     * unchanged. Platform types not listed store null, replacing any earlier link.
     */
    private void updateAirLink(boolean notify) {
        Log.i("LB2Helper", "updateAirlink");
        DJIAirLink newComponent = null;
        switch (DJIComponentManager.getInstance().getPlatformType()) {
            case P3c:
                newComponent = new DJIAirLink(false, true, true, new WiFiLinkImpl(), null, new DJIAuxLink());
                break;
            case P3x:
            case P3s:
            case Inspire:
            case M100:
            case P4:
                newComponent = new DJIAirLink(true, false, false, null, new DefaultAirLink(), null);
                break;
            case P3w:
                newComponent = new DJIAirLink(false, true, true, new WiFiLinkImpl(), null, new DJIAuxLink());
                break;
            case OSMO:
                newComponent = new DJIAirLink(false, true, false, new DefaultWiFiLink(), null, null);
                break;
            case LB2:
            case M600:
                LBAirLinkController airLinkController = new LBAirLinkController();
                // setup runs before the controller is wrapped, so it has already been set up when
                // the link is stored.
                airLinkController.setup();
                newComponent = new DJIAirLink(true, false, false, null, airLinkController, null);
                break;
        }
        ConnectivityUtil.isAirlinkConnected = newComponent != null;
        DJIBaseComponent oldComponent = this.mComponentMap.get(DJIComponentKey.AirLink);
        this.mComponentMap.put(DJIComponentKey.AirLink, newComponent);
        if (notify && this.mProductListener != null) {
            log(String.format("onComponentChange key: %s, old: %s, new: %s", new Object[]{DJIComponentKey.AirLink, oldComponent, newComponent}));
            CallbackDispatcher.postComponentChanged(this.mProductListener, DJIComponentKey.AirLink, oldComponent, newComponent);
        }
    }

    /**
     * Maps the platform to a battery class; LB2 and any other unlisted platform give null, which
     * marks the battery as not connected but keeps any stored battery component.
     */
    private void updateBattery(boolean notify) {
        Class<?> cls = null;
        DJIComponentManager.PlatformType platformType = DJIComponentManager.getInstance().getPlatformType();
        Log.e(TAG, "update battery platformType: " + platformType);
        switch (platformType) {
            case P3c:
            case P3x:
            case P3s:
            case P3w:
            case P4:
                Log.e(TAG, "update battery phantom");
                cls = SelfDischargeAircraftBattery.class;
                break;
            case OSMO:
                cls = NonSmartAircraftBattery.class;
                break;
            case Inspire:
            case M100:
                cls = BatteryManager.class;
                break;
            case M600:
                Log.e(TAG, "update battery M600");
                cls = DJIM600SmartBattery.class;
                break;
        }
        // The flag reflects only whether a class was chosen, so it is false for an unmapped
        // platform even while an older battery stays in the map.
        ConnectivityUtil.isBatteryConnected = cls != null;
        checkComponent(DJIComponentKey.Battery, cls, notify);
    }

    /**
     * The class depends on the platform and, for OSMO, Inspire, M100 and M600, also on the camera
     * type; a camera type not listed for that platform yields null. Example: Inspire with X5 gives
     * CameraComponent, while OSMO with X5 gives ZenmuseX5Camera.
     */
    private void updateCamera(boolean notify) {
        Class<?> cls = null;
        DJIComponentManager.PlatformType platType = DJIComponentManager.getInstance().getPlatformType();
        DJIComponentManager.CameraType camType = DJIComponentManager.getInstance().getCameraType();
        switch (platType) {
            case P3c:
                cls = P3cCamera.class;
                break;
            case P3x:
                cls = P3xCamera.class;
                break;
            case P3s:
                cls = P3sCamera.class;
                break;
            case P3w:
                cls = P3wCamera.class;
                break;
            case OSMO:
                if (camType == DJIComponentManager.CameraType.X3) {
                    cls = ZenmuseX3Camera.class;
                } else if (camType == DJIComponentManager.CameraType.X5) {
                    cls = ZenmuseX5Camera.class;
                }
                break;
            case Inspire:
                if (camType == DJIComponentManager.CameraType.X3) {
                    cls = ZenmuseX3AircraftCamera.class;
                } else if (camType == DJIComponentManager.CameraType.X5) {
                    cls = CameraComponent.class;
                } else if (camType == DJIComponentManager.CameraType.X5R) {
                    cls = ZenmuseX5RCamera.class;
                } else if (camType == DJIComponentManager.CameraType.TAU336) {
                    cls = Tau336Camera.class;
                } else if (camType == DJIComponentManager.CameraType.TAU640) {
                    cls = Tau640Camera.class;
                }
                break;
            case M100:
                if (camType == DJIComponentManager.CameraType.TAU336) {
                    cls = Tau336Camera.class;
                } else if (camType == DJIComponentManager.CameraType.TAU640) {
                    cls = Tau640Camera.class;
                } else if (camType == DJIComponentManager.CameraType.X3) {
                    cls = ZenmuseX3AircraftCamera.class;
                } else if (camType == DJIComponentManager.CameraType.X5) {
                    cls = CameraComponent.class;
                } else if (camType == DJIComponentManager.CameraType.X5R) {
                    cls = ZenmuseX5RCamera.class;
                }
                break;
            case P4:
                cls = P4Camera.class;
                break;
            case M600:
                if (camType == DJIComponentManager.CameraType.X3) {
                    cls = ZenmuseX3AircraftCamera.class;
                } else if (camType == DJIComponentManager.CameraType.X5) {
                    cls = CameraComponent.class;
                } else if (camType == DJIComponentManager.CameraType.X5R) {
                    cls = ZenmuseX5RCamera.class;
                }
                break;
        }
        ConnectivityUtil.isCameraConnected = cls != null;
        checkComponent(DJIComponentKey.Camera, cls, notify);
    }

    /**
     * The connection state is recorded before the components are rebuilt, and the updates run in
     * this fixed order; each update reads the current types from DJIComponentManager itself.
     */
    private void updateComponent(boolean notify) {
        checkoutConnectStatus(notify);
        updateCamera(notify);
        updateGimbal(notify);
        updateFlightController(notify);
        updateBattery(notify);
        updateHandHeld(notify);
        updateAirLink(notify);
        updateRemoteController(notify);
    }

    /**
     * LB2 maps to UnsupportedFlightController and OSMO to no flight controller; both type.name()
     * and the switch need a non-null platform type.
     */
    private void updateFlightController(boolean notify) {
        DJIComponentManager.PlatformType type = DJIComponentManager.getInstance().getPlatformType();
        DJILogHelper.getInstance().LOGD("Type", "Type is " + type.name(), true, true);
        Class<?> cls = null;
        switch (type) {
            case P3c:
            case P3x:
            case P3s:
            case P3w:
                cls = FlightControllerBase.class;
                break;
            case OSMO:
                break;
            case Inspire:
                cls = MovableLandingGearFlightController.class;
                break;
            case M100:
                cls = OnboardSdkFlightController.class;
                break;
            case LB2:
                cls = UnsupportedFlightController.class;
                break;
            case P4:
                cls = ImuCalibrationFlightController.class;
                break;
            case M600:
                cls = LandingGearFlightController.class;
                break;
        }
        ConnectivityUtil.isFlightControllerConnected = cls != null;
        checkComponent(DJIComponentKey.FlightController, cls, notify);
    }

    /**
     * A Ronin gimbal type takes precedence over the platform; only when the gimbal type is not
     * Ronin does the platform pick the class, and M600, LB2 and other unlisted platforms fall
     * through to null.
     */
    private void updateGimbal(boolean notify) {
        PlatformType platformType = DJIComponentManager.getInstance().getPlatformType();
        Class<?> cls = null;
        switch (DJIComponentManager.getInstance().getGimbalType()) {
            case Ronin:
                cls = RoninGimbal.class;
                break;
        }
        if (cls == null) {
            switch (platformType) {
                case P3c:
                case P3x:
                case P3s:
                case P3w:
                    cls = Phantom3Gimbal.class;
                    break;
                case OSMO:
                    cls = HandheldGimbal.class;
                    break;
                case Inspire:
                case M100:
                    cls = Inspire1Gimbal.class;
                    break;
                case P4:
                    cls = P4Gimbal.class;
                    break;
                default:
                    break;
            }
        }
        ConnectivityUtil.isGimbalConnected = cls != null;
        checkComponent(DJIComponentKey.Gimbal, cls, notify);
    }

    /**
     * Only OSMO has a handheld controller; every other platform yields null, leaving any stored
     * controller in place.
     */
    private void updateHandHeld(boolean notify) {
        Class<?> cls = null;
        DJIComponentManager.PlatformType platformType = DJIComponentManager.getInstance().getPlatformType();
        switch (platformType) {
            case OSMO:
                cls = DJIOSMOHandheldController.class;
                break;
        }
        ConnectivityUtil.isHandHeldConnected = cls != null;
        checkComponent(DJIComponentKey.HandHeldController, cls, notify);
    }

    /**
     * Chosen from the remote-controller type rather than the platform type; LB2 shares the Inspire
     * controller class, and unlisted types give null.
     */
    private void updateRemoteController(boolean notify) {
        Class<?> cls = null;
        switch (DJIComponentManager.getInstance().getRcType()) {
            case P3c:
                cls = P3cRemoteController.class;
                break;
            case P3w:
            case P3x:
            case P4:
                cls = StandardRemoteController.class;
                break;
            case Inspire:
            case LB2:
                cls = InspireRemoteController.class;
                break;
        }
        ConnectivityUtil.isRemoteControllerConnected = cls != null;
        log("" + cls);
        checkComponent(DJIComponentKey.RemoteController, cls, notify);
    }

    /**
     * Undoes the two registrations made in the constructor; without it, the event bus and the
     * version controller keep referencing this product and keep driving it.
     */
    public void destroy() {
        this.mInnerEventBus.uninit();
        DJIVersionController.getInstance().unregister(this);
    }

    /**
     * Returns whatever updateAirLink last stored, which is null on platforms it does not map.
     */
    public DJIAirLink getAirLink() {
        return (DJIAirLink) this.mComponentMap.get(DJIComponentKey.AirLink);
    }

    /**
     * Each entry is cast to DJIBattery, so every object in the battery group must implement it.
     */
    public ArrayList<DJIBattery> getBatteries() {
        Log.e(TAG, "getBatteryGroup");
        // Built from the battery group on the first call after the group is put; later calls
        // return the same list. With no battery group the list is empty.
        if (this.batteries == null) {
            ArrayList<DJIBaseComponent> list = this.mComponentGroupMap.get(DJIComponentGroupKey.BatteryGroup);
            if (list == null) {
                // This empty list is not cached, so a group stored later is still picked up.
                return new ArrayList();
            }
            this.batteries = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                this.batteries.add((DJIBattery) list.get(i));
            }
            Log.e(TAG, "get battery group size : " + this.batteries.size());
        }
        return this.batteries;
    }

    /**
     * For M600 this is the slot-5 instance, while getBatteries returns all six.
     */
    public DJIBattery getBattery() {
        DJIBattery battery = (DJIBattery) this.mComponentMap.get(DJIComponentKey.Battery);
        if (battery != null) {
            Log.e(TAG, "get class : " + battery.getClass().getName());
        }
        return battery;
    }

    public DJICamera getCamera() {
        return (DJICamera) this.mComponentMap.get(DJIComponentKey.Camera);
    }

    /**
     * Reads the current Product value from the version controller; the cast assumes a String, as
     * onChange does.
     */
    public String getFirmwarePackageVersion() {
        return (String) DJIVersionController.getInstance().getValue(Key.Product);
    }

    public DJIGimbal getGimbal() {
        return (DJIGimbal) this.mComponentMap.get(DJIComponentKey.Gimbal);
    }

    public DJIMissionManager getMissionManager() {
        return this.mMissionManager;
    }

    /**
     * Example: Inspire with X5R gives Inspire_1_Raw, and Inspire with an unlisted camera type
     * falls back to Inspire_1; platform types without a case return null.
     */
    public Model getModel() {
        Model model = null;
        PlatformType type = DJIComponentManager.getInstance().getPlatformType();
        CameraType camtype = DJIComponentManager.getInstance().getCameraType();
        switch (type) {
            case P3c:
                return Model.Phantom_3_Standard;
            case P3x:
                return Model.Phantom_3_Professional;
            case P3s:
                return Model.Phantom_3_Advanced;
            case P3w:
                return Model.Phantom_3_4K;
            case OSMO:
                // Any OSMO camera other than X5 counts as plain Osmo.
                return camtype == CameraType.X5 ? Model.Osmo_Pro : Model.Osmo;
            case Inspire:
                if (camtype == CameraType.X3 || camtype == CameraType.TAU336 || camtype == CameraType.TAU640) {
                    model = Model.Inspire_1;
                } else if (camtype == CameraType.X5) {
                    model = Model.Inspire_1_Pro;
                } else if (camtype == CameraType.X5R) {
                    model = Model.Inspire_1_Raw;
                } else {
                    model = Model.Inspire_1;
                }
                return model;
            case M100:
                return Model.Matrice_100;
            case LB2:
                return Model.UnknownAircraft;
            case P4:
                return Model.Phantom_4;
            case M600:
                return Model.M600;
            default:
                return model;
        }
    }

    /**
     * Connected means DJIComponentManager reports a platform type other than None; no component is
     * consulted.
     */
    public boolean isConnected() {
        return DJIComponentManager.getInstance().getPlatformType() != PlatformType.None;
    }

    @Override
    public void onChange(Key key, Object oldValue, Object newValue) {
        if (this.mDJIVersionCallback == null) {
            return;
        }
        switch (key) {
            case Product:
                this.mDJIVersionCallback.onProductVersionChange((String) oldValue, (String) newValue);
                return;
            default:
                return;
        }
    }

    /**
     * Applies to later notifying passes; the first pass in the constructor never notifies, so its
     * components are never reported here.
     */
    public void setDJIBaseProductListener(DJIBaseProductListener listener) {
        this.mProductListener = listener;
    }

    public void setDJIVersionCallback(DJIVersionCallback listener) {
        this.mDJIVersionCallback = listener;
    }

    public void setUpdateDiagnosticsListCallback(DJIDiagnostics.UpdateDiagnosticsListCallback callback) {
        this.updateDiagnosticsListCallback = callback;
    }

    @Override
    public String toString() {
        PlatformType type = DJIComponentManager.getInstance().getPlatformType();
        return "" + type;
    }
}
