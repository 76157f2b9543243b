/*
 * Tracks no-fly zones in two ways. getNoFlyZones queries the fly-zone database around a point, and
 * NoFlyZoneStatusListener receives forbid-status pushes over EventBus. Each push updates the
 * proximity and action state and compares the pushed zone bounds with the previous push. It then
 * rebuilds DJINoFlyZoneModel entries from the latest bounds and notifies the listener when a
 * change or clearing was seen. The two paths share no fields. isDataExpired compares the time
 * stored under data_latest_update_time with a fifteen-minute window.
 */
package dji.sdk.FlightController;

import dji.midware.data.model.P3.DataFlycGetPushForbidStatus;
import dji.midware.flyzone.FlyZoneDatabase;
import dji.midware.flyzone.model.AirMapFlyZoneRecord;
import dji.midware.flyzone.model.FlightLimitArea;
import dji.midware.flyzone.model.LocalFlyZoneRecord;
import dji.midware.util.SharedPreferencesUtil;
import dji.sdk.SDKManager.DJISDKManager;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NoFlyZoneManager {
    private static final String TAG = "DJINoFlyZoneManager";


    /**
     * Rebuilt from latestRawZones on every push; null while no zones are reported.
     */
    private ArrayList<DJINoFlyZoneModel> zones = new ArrayList<>();

    /**
     * After each rebuild this points at the same list as latestRawZones, not a copy.
     */
    private ArrayList<FlightLimitArea> rawZones = new ArrayList<>();

    private NoFlyZoneListener listener;

    private NoFlyZoneStatusListener statusListener = null;

    /**
     * Passed to the listener. The proximity, action and zone list are written through the
     * DJINoFlyZoneState class itself, so every state object, this one included, shares them.
     */
    private DJINoFlyZoneModel.DJINoFlyZoneState currentState = new DJINoFlyZoneModel.DJINoFlyZoneState();

    /**
     * 900,000 ms.
     */
    private static final long updateIntervalMillis = 1000 * 60 * 15; //15 minutes
    public static boolean loaded = false;

    private int flightLimitAreaState = 0;
    private int flightLimitActionState = 0;

    /**
     * previousRawZones is a copy of the last pushed bounds, kept for change detection;
     * latestRawZones is the list from the most recent push.
     */
    private ArrayList<FlightLimitArea> previousRawZones = new ArrayList<>();
    private ArrayList<FlightLimitArea> latestRawZones = new ArrayList<>();


    /**
     * The status listener sets these when the bounds differ from the previous push or when zones
     * disappear; either one makes a push notify the listener.
     */
    boolean zonesChanged = false;
    boolean zonesCleared = false;

    private List<LocalFlyZoneRecord> localRecords = null;
    private List<AirMapFlyZoneRecord> airmapRecords = null;
    private List<NoFlyZoneInfo> noFlyZoneModels =  new ArrayList<NoFlyZoneInfo>();

    /**
     * Creating the manager registers its status listener with the default EventBus at once, so
     * pushes arrive from then on until stopListening.
     */
    NoFlyZoneManager() {
        statusListener = new NoFlyZoneStatusListener();
    }

    /**
     * A missing timestamp reads as 0, so the data counts as expired until a time is stored.
     * Example: a time stored 10 minutes ago gives 600,000 ms, not over 900,000, so the result is
     * false.
     */
    public static boolean isDataExpired() {
        long startTime = SharedPreferencesUtil.getLong(DJISDKManager.getInstance().getContext(), "data_latest_update_time", 0L);
        if (System.currentTimeMillis() - startTime > updateIntervalMillis) {
            return true;
        } else return false;
    }

    private void stopListening() {
        statusListener.unregister();
    }

    public enum NoFlyZoneProximity {
        None(0), NearNoFlyZone(1), InHalfNoFlyZone(2), InSlowDownArea(3), InNoFlyZone(4), OTHER(100);
        private int value;

        private NoFlyZoneProximity(int value) {
            this.value = value;
        }

        /**
         * Codes without a matching constant map to OTHER; for example, 5 becomes OTHER.
         */
        public static NoFlyZoneProximity fromValue(int value) {
            NoFlyZoneProximity proximity = OTHER;

            for(int i = 0; i < values().length; ++i) {
                if(values()[i].matchesValue(value)) {
                    proximity = values()[i];
                    break;
                }
            }
            return  proximity;
        }
        public int getValue() {
            return this.value;
        }

        public boolean matchesValue(int value) {
            return this.value == value;
        }
    }


    public enum NoFlyZoneAction {
        None(0), ExitLanding(1), TouchNoFlyZone(2), StartLanding(3), OTHER(100);
        private int value;
        private NoFlyZoneAction(int value) {
            this.value = value;
        }

        /**
         * Same lookup scheme as NoFlyZoneProximity: an unlisted code such as 4 maps to OTHER.
         */
        public static NoFlyZoneAction fromValue(int value) {
            NoFlyZoneAction action = OTHER;

            for(int i = 0; i < values().length; ++i) {
                if(values()[i].matchesValue(value)) {
                    action = values()[i];
                    break;
                }
            }
            return  action;
        }
        public int getValue() {
            return this.value;
        }

        public boolean matchesValue(int value) {
            return this.value == value;
        }
    }


    /**
     * Returns the manager's own noFlyZoneModels list. The next call clears and refills that same
     * list, so a caller that keeps a result sees it replaced.
     */
    public List<NoFlyZoneInfo> getNoFlyZones(double latitude, double longitude, int radius) {

        String dataSource = FlyZoneDatabase.getInstance().getDataSource();
        FlyZoneDatabase.getInstance();
        // Objects.equals tolerates a null data source, which takes the local-record branch.
        if (Objects.equals(dataSource, "airmap")) {

            if (airmapRecords != null) {
                airmapRecords.clear();
            }
            airmapRecords = FlyZoneDatabase.getInstance().queryZones(AirMapFlyZoneRecord.class, latitude, longitude, radius);
            if (noFlyZoneModels != null) {
                noFlyZoneModels.clear();
            }
            // Record type and level codes go through fromValue, so codes without a matching
            // constant become Unknown.
            for (AirMapFlyZoneRecord airmapRecord : airmapRecords) {
                NoFlyZoneInfo noFlyZoneInfo = new NoFlyZoneInfo(airmapRecord.latitude, airmapRecord.longitude, airmapRecord.radius, NoFlyZoneInfo.NoFlyZoneType.fromValue(airmapRecord.type), NoFlyZoneInfo.NoFlyZoneLevel.fromValue(airmapRecord.level), airmapRecord.index, airmapRecord.name, airmapRecord.country, airmapRecord.startTime, airmapRecord.endTime, airmapRecord.sourceId, airmapRecord.url, airmapRecord.version);
                noFlyZoneModels.add(noFlyZoneInfo);
            }



        } else {

            if (localRecords != null) {
                localRecords.clear();
            }
            localRecords = FlyZoneDatabase.getInstance(DJISDKManager.getInstance().getContext()).queryZones(LocalFlyZoneRecord.class, latitude, longitude, radius);
            if (noFlyZoneModels != null) {
                noFlyZoneModels.clear();
            }
            // Local records are converted field by field in the same way as airmap records.
            for(LocalFlyZoneRecord localRecord : localRecords) {
                NoFlyZoneInfo localNoFlyZoneParams = new NoFlyZoneInfo(localRecord.latitude, localRecord.longitude, localRecord.radius, NoFlyZoneInfo.NoFlyZoneType.fromValue(localRecord.type), NoFlyZoneInfo.NoFlyZoneLevel.fromValue(localRecord.level),localRecord.index, localRecord.name, localRecord.country, localRecord.startTime, localRecord.endTime, localRecord.sourceId, localRecord.url, localRecord.version);
                noFlyZoneModels.add(localNoFlyZoneParams);
            }
        }
        return noFlyZoneModels;
    }



    /**
     * Returns null, not an empty list, when the latest push held no zones; the next call creates a
     * fresh list.
     */
    private ArrayList<DJINoFlyZoneModel> buildZoneModels() {
        if (zones == null) {
            zones = new ArrayList<>();
        }
        zones.clear();

        rawZones = latestRawZones;

        if (rawZones.size() <= 0) {
            zones = null;

        } else {
            for (int i = 0; i < rawZones.size(); i++) {
                NoFlyZoneInfo.NoFlyZoneType noFlyZoneType;
                // Pushed type codes use this table, not NoFlyZoneType.fromValue. Pushed 2 becomes
                // Military_Zone (value 3), and pushed 23 becomes Power_Plant (value 16). Codes 15
                // to 18 all become Airport, and 21, 22 and unlisted codes become Unknown.
                switch (rawZones.get(i).type) {
                    case 0: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Airport; break;
                    case 1: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Special_Zone; break;
                    case 2: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Military_Zone; break;
                    case 11: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Commercial_Airport; break;
                    case 12: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Private_Commercial_Airport; break;
                    case 13: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Recreational_Airport; break;
                    case 14: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Private_Recreational_Airport; break;
                    case 15: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Airport;break;
                    case 16: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Airport;break;
                    case 17: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Airport;break;
                    case 18: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Airport;break;
                    case 19: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Heliport;break;
                    case 20: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.National_Park; break;
                    case 21: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Unknown;break;
                    case 22: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Unknown;break;
                    case 23: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Power_Plant; break;
                    case 24: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Prison; break;
                    case 25: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.School; break;
                    case 26: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Stadium; break;
                    case 27: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Prohibited_Special_Use_Airspace; break;
                    case 28: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Restricted_Special_User_Airspace; break;
                    case 29: noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Temporary_Flight_Restriction; break;


                    default:
                        noFlyZoneType = NoFlyZoneInfo.NoFlyZoneType.Unknown;
                }

                // Only the bounds and the mapped type of each pushed area are kept.
                DJINoFlyZoneModel model = new DJINoFlyZoneModel(rawZones.get(i).left, rawZones.get(i).top, rawZones.get(i).right, rawZones.get(i).bottom, noFlyZoneType);
                zones.add(model);
            }


        }


        return zones;
    }


    /**
     * Replaces any earlier listener; null stops notifications.
     */
    protected void setListener(NoFlyZoneListener listener) {
        this.listener = listener;
    }

    /**
     * EventBus finds the handler by its onEventBackgroundThread name and calls it on a background
     * thread, not the main thread.
     */
    public class NoFlyZoneStatusListener {
        public NoFlyZoneStatusListener() {
            EventBus.getDefault().register(this);
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
        }

        public void onEventBackgroundThread(final DataFlycGetPushForbidStatus data) {
            // A null push is ignored and leaves all state as it was.
            if (data == null) {
                return;
            }
            flightLimitAreaState = data.getFlightLimitAreaState().value();
            flightLimitActionState = data.getDJIFlightLimitActionEvent().value();
            // Unlisted area or action codes become OTHER.
            DJINoFlyZoneModel.DJINoFlyZoneState.noFlyZoneState = NoFlyZoneManager.NoFlyZoneProximity.fromValue(flightLimitAreaState);
            DJINoFlyZoneModel.DJINoFlyZoneState.noFlyZoneAction = NoFlyZoneManager.NoFlyZoneAction.fromValue(flightLimitActionState);
            // Replaces the reference, so from here on latestRawZones is the push's own list.
            latestRawZones = data.getFlightLimitAreaModels();

            int count = latestRawZones.size();
            if (count > 0) {
                // First non-empty push after none: copy the bounds and mark a change.
                if (previousRawZones.size() <= 0) {
                    previousRawZones.addAll(latestRawZones);
                    zonesChanged = true;
                } else if (previousRawZones.size() == count) {
                    for (int i = 0; i < count; i++) {
                        if (previousRawZones.get(i).left != latestRawZones.get(i).left ||
                                previousRawZones.get(i).top != latestRawZones.get(i).top ||
                                previousRawZones.get(i).right != latestRawZones.get(i).right ||
                                previousRawZones.get(i).bottom != latestRawZones.get(i).bottom) {
                            previousRawZones.clear();
                            previousRawZones.addAll(latestRawZones);
                            zonesChanged = true;
                            break;
                        }
                    }
                } else {
                    // A different count always counts as a change.
                    previousRawZones.clear();
                    previousRawZones.addAll(latestRawZones);
                    zonesChanged = true;
                }

            } else if (count == 0 && previousRawZones.size() != 0) {
                previousRawZones.clear();
                latestRawZones.clear();
                zonesCleared = true;
            }

            // Runs on every push, changed or not, so the shared zone list follows the latest
            // bounds.
            DJINoFlyZoneModel.DJINoFlyZoneState.noFlyZonesinFlightController = buildZoneModels();
            // Called only when a flag is set and a listener was given through setListener.
            if (zonesChanged || zonesCleared) {
                if (listener != null) {
                    listener.onReceivingNoFlyZone(currentState);
                }
            }
            return;
        }
    }

    /**
     * Called on the EventBus background thread, so an implementation that touches the UI must
     * switch threads itself.
     */
    public interface NoFlyZoneListener {
        void onReceivingNoFlyZone(DJINoFlyZoneModel.DJINoFlyZoneState currentState);
    }
}
