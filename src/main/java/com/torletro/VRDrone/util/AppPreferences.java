/*
 * Caches the app's settings from the default SharedPreferences in plain fields, so callers read
 * them without touching storage. The constructor opens the store, registers a change listener and
 * then runs loadSettings. loadSettings reads each key with a default; for numbers stored as text
 * it parses them and mostly falls back to that same default when parsing fails. Getters return
 * cached fields, and each setter updates its field before writing the stored form with apply().
 * loadStringList turns a JSON array string into a list, and saveLastLocation writes the last
 * coordinates as floats.
 */
package com.torletro.VRDrone.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torletro.VRDrone.R;

import dji.sdk.Camera.DJICameraSettingsDef;
import dji.sdk.FlightController.DJIFlightControllerDataType;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class AppPreferences
{
    /**
     * Every read and write in this class goes through this store, which is taken from the context
     * given to the constructor.
     */
    private SharedPreferences preferences;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only through weak
     * references, so an unreferenced listener could be collected and stop receiving changes.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Carries only the key that changed, not its new value.
     */
    public static class PreferenceChangedEvent
    {
        public final String key;
        public PreferenceChangedEvent(String key)
        {
            this.key = key;
        }
    }

    /**
     * One day in milliseconds, 86,400,000, used to turn the license time difference into whole
     * days.
     */
    private static long dayMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
    /**
     * Fifteen days in milliseconds, 1,296,000,000.
     */
    private static long fifteenDayMillis = TimeUnit.MILLISECONDS.convert(15, TimeUnit.DAYS);

    private boolean lowSatelliteWarningEnabled;
    private boolean readInformationEnabled;
    private boolean distanceToHomeMode;
    private boolean sayAllErrorMessages;
    private boolean sayWarningAsFlightInformation;
    private boolean sayAllInformationMessages;
    private boolean sayAllWarningMessages;
    private boolean sayCurrentAltitude;
    private boolean sayCurrentCameraState;
    private boolean sayCurrentDistance;
    private boolean sayCurrentFlightMode;
    private boolean sayCurrentPhantomBattery;
    private boolean sayCurrentSatelliteCount;
    private boolean sayCurrentSpeed;
    private boolean sayCurrentVSpeed;
    private boolean sayMCUErrors;
    private boolean sayNoFlyStatusWarning;
    private boolean speechEnabled;
    private boolean speechWarningSettings;
    private boolean sayAllToastMessages;
    /**
     * Already scaled to milliseconds from the seconds stored under sayInformationEveryNSeconds.
     */
    private long sayInformationIntervalMillis;
    /**
     * This flag and the next record only whether the stored strings are non-empty, not the strings
     * themselves.
     */
    private boolean healthyDronesTokenSet;
    private boolean droneLogBookCredentialsSet;
    private boolean enableCompassTracking;
    private boolean enableMapTracking;
    private int locationDisplayFormat;
    private String panoramaOSMOCustom;
    private String panoramaPhantomCustom;
    private int compassTrackingAccuracy;
    private float gsMaximumDistanceMeters;
    private float gsMaximumAltitudeMeters;
    private float gsMaximumFlightDistanceMeters;
    private float gsDefaultWaypointAltitudeMeters;
    private float gsDefaultSpeedMetersPerSecond;
    private boolean gsEnableTextEditing;
    private float gsMinimumAltitudeMeters;
    private float gsMaximumHotPointRadiusMeters;
    /**
     * Milliseconds, converted from a value stored in seconds.
     */
    private int panoramaSettleTimeMillis;
    private int keyC1Short;
    private int keyC1Long;
    private int keyC2Short;
    private int keyC2Long;
    private int keyVrC1Short;
    private int keyVrC1Long;
    private int keyVrC2Short;
    private int keyVrC2Long;
    private boolean enableFlightControl;
    private boolean acceptWallLiability;
    private boolean acceptAGLLiability;
    private boolean metricUnits;
    private boolean dynamicHomePoint;
    private boolean showPhantomLatLng;
    /**
     * Milliseconds, converted from seconds stored under delayCameraAndLogStopTime.
     */
    private int delayCameraAndLogStopMillis;
    private int panoramaStartDelay;
    private int lowSDCardSpaceLimit;
    private int histogramSampleRate;
    private int floatingHistogramX;
    private int floatingHistogramY;
    private int avoidanceWarningLevel;
    private int virtualWallProximityDistance;
    private int floatingHeadsUpX;
    private int floatingHeadsUpY;
    private int lowSDCardPhotoLimit;
    private int lowSatelliteWarningCount;
    private int warningReminder2;
    private String mapDisplayMode;
    private DJICameraSettingsDef.CameraShootPhotoMode cameraShootPhotoMode;
    private double lastCountOfLogFiles;
    /**
     * Zero when the stored time has passed, is missing or does not parse.
     */
    private long licenseDoubleCheckMillis;
    private double smallWindowPercentageSize;
    private int lastPanoramaMode;
    private String panoramaInspireCustom;
    private boolean enableOnScreenDisplay;
    private boolean enableHeadTracking;
    private boolean tutorialMode;
    private boolean dontShowKmlKmzChangeDialog;
    private boolean dontShowStartCameraDialog;
    private boolean enableBackwardFlight;
    private boolean enableHorizontalAvoidance;
    private boolean enablePromptForDownload;
    private boolean showBatteryVoltageOnHeader;
    private boolean showOnscreenCameraSettings;
    private boolean showHistogram;
    private boolean showRadioStrengthOnHeader;
    private boolean enableAutoZoom;
    private boolean enableAircraftHomePath;
    private boolean enableGhostButtons;
    private boolean enableGhostWaypoints;
    private boolean enableHighAccuracyDisplay;
    private boolean enablePhantomTracks;
    private boolean enableCameraStartsAndStopsWithFlight;
    private boolean enableEnhancedFlightLog;
    private boolean lowPhantomBatteryWarning;
    /**
     * Starts empty. loadSettings replaces it with the parsed list or, when that list is empty,
     * fills it from the resource defaults.
     */
    private ArrayList<String> cameraProfileNames = new ArrayList<>();

    public AppPreferences(final Context context)
    {
        // Must be assigned before loadSettings, which reads every value from this store.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reload all cached values whenever a preference other than the last location changes
        preferenceListener = new PrefChangeListener(this, context);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        // Until this returns, the fields hold Java defaults (false, 0, null), except
        // cameraProfileNames, which is an empty list.
        loadSettings(context);
    }

    /**
     * Returns a new list on each call and never null. A missing key gives an empty list. Text that
     * is not a JSON array makes the JSONArray constructor throw before any element is added, so it
     * too gives an empty list. Elements are read with optString, so non-string entries come back
     * as text; for example ["Day", 3] gives "Day" and "3".
     */
    public ArrayList<String> loadStringList(String listName)
    {
        String jsonValue = preferences.getString(listName, null);
        ArrayList<String> result = new ArrayList<>();
        if (jsonValue != null) {
            try {
                JSONArray jsonArray = new JSONArray(jsonValue);
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
            }
        }
        return result;
    }

    void loadSettings(Context context)
    {
        String locationDisplayMode = preferences.getString("reportDistanceModeSetting", "DISTANCE_PHANTOM_TO_HOME");
        // Only the exact string DISTANCE_PHANTOM_TO_HOME sets this true; any other stored value,
        // including one that differs only in case, sets it false.
        distanceToHomeMode = locationDisplayMode.equals("DISTANCE_PHANTOM_TO_HOME");

        String unitMode = preferences.getString("unitsDisplay", "METRIC");
        // The same rule applies: only exactly METRIC gives metric units, and any other string
        // means non-metric.
        metricUnits = unitMode.equals("METRIC");

        cameraProfileNames = loadStringList("cameraProfileNames");
        // loadStringList never returns null, so only the empty case can take this branch. The
        // resource defaults added here stay in memory and are not written back to the store.
        if ((cameraProfileNames == null) || (cameraProfileNames.isEmpty()))
        {
            String[] defaultProfileNames = context.getResources().getStringArray(R.array.cameraProfileStrings);
            for (int i = 0; i < defaultProfileNames.length; i++)
            {
                cameraProfileNames.add(defaultProfileNames[i]);
            }
        }

        try
        {
            // Key bindings are stored as strings, so they are read with getString and parsed. A
            // non-numeric value such as "" or "abc" throws NumberFormatException, and the catch
            // restores the same default passed to getString. Each integer setting below repeats
            // this pattern with its own default.
            keyC1Short = Integer.parseInt(preferences.getString("keyC1Short", "0"));
        }
        catch (NumberFormatException e)
        {
            keyC1Short = 0;
        }

        try
        {
            keyC1Long = Integer.parseInt(preferences.getString("keyC1Long", "0"));
        }
        catch (NumberFormatException e)
        {
            keyC1Long = 0;
        }

        try
        {
            keyC2Short = Integer.parseInt(preferences.getString("keyC2Short", "0"));
        }
        catch (NumberFormatException e)
        {
            keyC2Short = 0;
        }

        try
        {
            keyC2Long = Integer.parseInt(preferences.getString("keyC2Long", "0"));
        }
        catch (NumberFormatException e)
        {
            keyC2Long = 0;
        }

        try
        {
            keyVrC1Short = Integer.parseInt(preferences.getString("keyVrC1Short", "0"));
        }
        catch (NumberFormatException e)
        {
            keyVrC1Short = 0;
        }

        try
        {
            keyVrC1Long = Integer.parseInt(preferences.getString("keyVrC1Long", "0"));
        }
        catch (NumberFormatException e)
        {
            keyVrC1Long = 0;
        }

        try
        {
            keyVrC2Short = Integer.parseInt(preferences.getString("keyVrC2Short", "0"));
        }
        catch (NumberFormatException e)
        {
            keyVrC2Short = 0;
        }

        try
        {
            keyVrC2Long = Integer.parseInt(preferences.getString("keyVrC2Long", "0"));
        }
        catch (NumberFormatException e)
        {
            keyVrC2Long = 0;
        }

        try
        {
            // 250 is used both when the key is missing and when its text fails to parse.
            histogramSampleRate = Integer.parseInt(preferences.getString("histogramSampleRate", "250"));
        }
        catch (NumberFormatException e)
        {
            histogramSampleRate = 250;
        }

        try
        {
            // -1 is the default here and for the other floating positions below, whether the key
            // is missing or unparsable.
            floatingHistogramX = Integer.parseInt(preferences.getString("floatingHistogramX", "-1"));
        }
        catch (NumberFormatException e)
        {
            floatingHistogramX = -1;
        }

        try
        {
            floatingHistogramY = Integer.parseInt(preferences.getString("floatingHistogramY", "-1"));
        }
        catch (NumberFormatException e)
        {
            floatingHistogramY = -1;
        }

        try
        {
            avoidanceWarningLevel = Integer.parseInt(preferences.getString("avoidanceWarningLevel", "1"));
        }
        catch (NumberFormatException e)
        {
            avoidanceWarningLevel = 1;
        }

        try
        {
            floatingHeadsUpX = Integer.parseInt(preferences.getString("floatingHeadsUpX", "-1"));
        }
        catch (NumberFormatException e)
        {
            floatingHeadsUpX = -1;
        }

        try
        {
            floatingHeadsUpY = Integer.parseInt(preferences.getString("floatingHeadsUpY", "-1"));
        }
        catch (NumberFormatException e)
        {
            floatingHeadsUpY = -1;
        }

        try
        {
            virtualWallProximityDistance = Integer.parseInt(preferences.getString("virtualWallProximityDistance", "10"));
        }
        catch (NumberFormatException e)
        {
            virtualWallProximityDistance = 10;
        }

        try
        {
            lowSDCardSpaceLimit = Integer.parseInt(preferences.getString("lowSDCardSpaceLimit", "10"));
        }
        catch (NumberFormatException e)
        {
            lowSDCardSpaceLimit = 10;
        }

        try
        {
            lowSDCardPhotoLimit = Integer.parseInt(preferences.getString("lowSDCardPhotoLimit", "30"));
        }
        catch (NumberFormatException e)
        {
            lowSDCardPhotoLimit = 30;
        }

        try
        {
            lowSatelliteWarningCount = Integer.parseInt(preferences.getString("lowSatelliteWarningCount", "6"));
        }
        catch (NumberFormatException e)
        {
            lowSatelliteWarningCount = 6;
        }

        try
        {
            warningReminder2 = Integer.parseInt(preferences.getString("warningReminder2", "0"));
        }
        catch (NumberFormatException e)
        {
            warningReminder2 = 0;
        }

        // Long.parseLong with radix 8 rejects the digits 8 and 9, which lands in the catch. A
        // stored time already past gives a negative difference, which Math.max clamps to 0. A time
        // 2.5 days ahead gives 216,000,000 ms, and integer division by 86,400,000 truncates that
        // to 2.
        try
        {
            // Stored as an octal timestamp; converted to whole days remaining
            licenseDoubleCheckMillis = Math.max(0, (Long.parseLong(preferences.getString("licenseDoubleCheck", "0"), 8) - System.currentTimeMillis())) / dayMillis;
        }
        catch (NumberFormatException e)
        {
            licenseDoubleCheckMillis = 0;
        }

        try
        {
            // Parsed as a double, so fractional text such as "33.5" is accepted; the fallback is
            // 30.
            smallWindowPercentageSize = Double.parseDouble(preferences.getString("smallWindowPercentageSize", "30"));
        }
        catch (NumberFormatException e)
        {
            smallWindowPercentageSize = 30;
        }

        // Flags are stored as booleans and read with getBoolean, each with its own default, so no
        // parse fallback is needed.
        enableCameraStartsAndStopsWithFlight = preferences.getBoolean("enableCameraStartsAndStopsWithFlight", true);
        showPhantomLatLng = preferences.getBoolean("showPhantomLatLng", false);
        enableGhostButtons = preferences.getBoolean("enableGhostButtons", false);
        enableGhostWaypoints = preferences.getBoolean("enableGhostWaypoints", true);
        enablePhantomTracks = preferences.getBoolean("enablePhantomTracks", false);
        enableAutoZoom = preferences.getBoolean("enableAutoZoom", false);
        showBatteryVoltageOnHeader = preferences.getBoolean("showBatteryVoltageOnHeader", false);
        showRadioStrengthOnHeader = preferences.getBoolean("showRadioStrengthOnHeader", false);
        showOnscreenCameraSettings = preferences.getBoolean("showOnscreenCameraSettings", true);
        showHistogram = preferences.getBoolean("showHistogram", false);
        enableAircraftHomePath = preferences.getBoolean("enableAircraftHomePath", true);
        dynamicHomePoint = preferences.getBoolean(("dynamicHomePoint"), false);
        speechEnabled = preferences.getBoolean("speechEnabled", true);
        enableEnhancedFlightLog = preferences.getBoolean("enableEnhancedFlightLog", false);

        // valueOf needs the exact enum constant name, such as "Single". An unknown name throws
        // IllegalArgumentException, which this method does not catch; every field assigned after
        // this line then keeps its earlier value.
        cameraShootPhotoMode = DJICameraSettingsDef.CameraShootPhotoMode.valueOf(preferences.getString("cameraShootPhotoMode", "Single"));

        // Stored in seconds and scaled by 1000L, so "60" gives 60,000 ms. Unlike most numeric
        // reads here, this parse has no fallback.
        sayInformationIntervalMillis = Long.parseLong(preferences.getString("sayInformationEveryNSeconds", "60")) * 1000L;

        enableFlightControl = preferences.getBoolean("enableFlightControl", false);
        acceptWallLiability = preferences.getBoolean("acceptWallLiability", false);
        acceptAGLLiability = preferences.getBoolean("acceptAGLLiability", false);
        mapDisplayMode = preferences.getString("mapDisplayMode", "SATELLITE");
        readInformationEnabled = preferences.getBoolean("readInformation", true);
        // Parsed without a fallback, as is locationDisplayFormat below, so the stored text must be
        // a valid integer.
        lastPanoramaMode = Integer.parseInt(preferences.getString("lastPanoramaMode", "0"));
        // Each default is '|'-separated groups of three comma-separated values. The Inspire and
        // Phantom defaults are identical with three groups, while the OSMO default has four, one
        // of them written as +45.
        panoramaInspireCustom = preferences.getString("panoramaInspireCustom",
                "true,0,8|" +
                        "true,-45,8|" +
                        "true,-90,4");
        panoramaOSMOCustom = preferences.getString("panoramaOSMOCustom",
                "true,0,8|" +
                        "true,-45,8|" +
                        "true,+45,8|" +
                        "true,90,4");
        panoramaPhantomCustom = preferences.getString("panoramaPhantomCustom",
                "true,0,8|" +
                        "true,-45,8|" +
                        "true,-90,4");
        locationDisplayFormat = Integer.parseInt(preferences.getString("locationDisplayFormat", "0"));

        sayAllToastMessages = preferences.getBoolean("sayAllToastMessages", true);
        sayAllWarningMessages = preferences.getBoolean("sayAllWarningMessages", true);
        sayAllInformationMessages = preferences.getBoolean("sayAllInformationMessages", true);
        sayAllErrorMessages = preferences.getBoolean("sayAllErrorMessages", true);
        sayWarningAsFlightInformation = preferences.getBoolean("sayWarningAsFlightInformation", false);

        sayCurrentFlightMode = preferences.getBoolean("sayCurrentFlightMode", true);
        sayCurrentSatelliteCount = preferences.getBoolean("sayCurrentSatelliteCount", false);
        sayCurrentAltitude = preferences.getBoolean("sayCurrentAltitude", true);
        sayCurrentSpeed = preferences.getBoolean("sayCurrentSpeed", true);
        sayCurrentVSpeed = preferences.getBoolean("sayCurrentVSpeed", true);
        sayCurrentDistance = preferences.getBoolean("sayCurrentDistance", true);
        sayCurrentPhantomBattery = preferences.getBoolean("sayCurrentPhantomBattery", true);
        sayCurrentCameraState = preferences.getBoolean("sayCurrentCameraState", false);

        speechWarningSettings = preferences.getBoolean("speechWarningSettings", true);
        sayMCUErrors = preferences.getBoolean("sayMCUErrors", true);
        sayNoFlyStatusWarning = preferences.getBoolean("sayNoFlyStatusWarning", true);
        lowSatelliteWarningEnabled = preferences.getBoolean("lowSatelliteWarning", true);
        lowPhantomBatteryWarning = preferences.getBoolean("lowPhantomBatteryWarning", true);

        // These stored keys end in 3, as does compassTrackingAccuracy3 below, and differ from the
        // field names. A rename must keep the key string, or values saved earlier are no longer
        // found.
        enableCompassTracking = preferences.getBoolean("enableCompassTracking3", false);
        enableMapTracking = preferences.getBoolean("enableMapTracking3", true);
        enablePromptForDownload = preferences.getBoolean("enablePromptForDownload", true);
        enableBackwardFlight = preferences.getBoolean("enableBackwardFlight", true);
        enableHorizontalAvoidance = preferences.getBoolean("enableHorizontalAvoidance", false);

        dontShowKmlKmzChangeDialog = preferences.getBoolean("dontShowKmlKmzChangeDialog", false);
        dontShowStartCameraDialog = preferences.getBoolean("dontShowStartCameraDialog", false);
        tutorialMode = preferences.getBoolean("tutorialMode", false);

        enableOnScreenDisplay = preferences.getBoolean("enableOnScreenDisplay", true);
        enableHeadTracking = preferences.getBoolean("enableHeadTracking", true);

        try
        {
            compassTrackingAccuracy = Integer.parseInt(preferences.getString("compassTrackingAccuracy3", "5"));
        }
        catch (NumberFormatException e)
        {
            compassTrackingAccuracy = 5;
        }

        try
        {
            // Stored in seconds and multiplied into milliseconds, so "3" gives 3000. The int
            // product wraps for stored values above 2,147,483.
            panoramaSettleTimeMillis = Integer.parseInt(preferences.getString("panoramaSettleTime", "3")) * 1000;
        }
        catch (NumberFormatException e)
        {
            panoramaSettleTimeMillis = 3000;
        }

        enableHighAccuracyDisplay = preferences.getBoolean("enableHighAccuracyDisplay", false);

        try
        {
            // Same scaling as above: "2" gives 2000 ms, and the fallback is 2000.
            delayCameraAndLogStopMillis = Integer.parseInt(preferences.getString("delayCameraAndLogStopTime", "2")) * 1000;
        }
        catch (NumberFormatException e)
        {
            delayCameraAndLogStopMillis = 2000;
        }

        try
        {
            // Kept as stored, not scaled by 1000 like the two delays above.
            panoramaStartDelay = Integer.parseInt(preferences.getString("panoramaStartDelay", "10"));
        }
        catch (NumberFormatException e)
        {
            panoramaStartDelay = 10;
        }

        try
        {
            // The ground-station limits are parsed by DroneUtils.parseLocaleFloat. Only a
            // NumberFormatException from that parse is caught, and it restores the same default
            // written as a float.
            gsMaximumDistanceMeters = DroneUtils.parseLocaleFloat(preferences.getString("gsMaximumDistanceMeters", "500"));
        }
        catch (NumberFormatException e)
        {
            gsMaximumDistanceMeters = 500;
        }

        try
        {
            gsMaximumAltitudeMeters = DroneUtils.parseLocaleFloat(preferences.getString("gsMaximumAltitudeMeters", "121.92"));
        }
        catch (NumberFormatException e)
        {
            gsMaximumAltitudeMeters = 121.92f;
        }

        try
        {
            gsMaximumFlightDistanceMeters = DroneUtils.parseLocaleFloat(preferences.getString("gsMaximumFlightDistanceMeters", "5000"));
        }
        catch (NumberFormatException e)
        {
            gsMaximumFlightDistanceMeters = 5000;
        }

        try
        {
            gsDefaultWaypointAltitudeMeters = DroneUtils.parseLocaleFloat(preferences.getString("gsDefaultWaypointAltitudeMeters", "20"));
        }
        catch (NumberFormatException e)
        {
            gsDefaultWaypointAltitudeMeters = 20;
        }

        try
        {
            gsDefaultSpeedMetersPerSecond = DroneUtils.parseLocaleFloat(preferences.getString("gsDefaultSpeedMetersPerSecond", "5"));
        }
        catch (NumberFormatException e)
        {
            gsDefaultSpeedMetersPerSecond = 5;
        }

        try
        {
            gsMinimumAltitudeMeters = DroneUtils.parseLocaleFloat(preferences.getString("gsMinimumAltitudeMeters", "4"));
        }
        catch (NumberFormatException e)
        {
            gsMinimumAltitudeMeters = 4;
        }

        try
        {
            gsMaximumHotPointRadiusMeters = DroneUtils.parseLocaleFloat(preferences.getString("gsMaximumHotPointRadiusMeters", "50"));
        }
        catch (NumberFormatException e)
        {
            gsMaximumHotPointRadiusMeters = 50;
        }

        gsEnableTextEditing = preferences.getBoolean("gsEnableTextEditing", false);

        // Only emptiness matters here: a stored token of any non-zero length sets the flag.
        if (preferences.getString("HealthyDronesUserToken", "").length() > 0)
        {
            healthyDronesTokenSet = true;
        }
        else
        {
            healthyDronesTokenSet = false;
        }

        // Both the user name and the password entry must be non-empty; if either is missing or
        // empty, the flag stays false.
        if ((preferences.getString("DroneLogBookUserName", "").length() > 0) && (preferences.getString("DroneLogBookMD5Password", "").length() > 0))
        {
            droneLogBookCredentialsSet = true;
        }
        else
        {
            droneLogBookCredentialsSet = false;
        }

        try
        {
            // Read as a locale-aware double, with 0 as the fallback.
            lastCountOfLogFiles = DroneUtils.parseLocaleDouble(preferences.getString("lastCountOfLogFiles", "0"));
        }
        catch (NumberFormatException e)
        {
            lastCountOfLogFiles = 0;
        }
    }

    public boolean isMetricUnits()
    {
        return metricUnits;
    }

    public boolean isDistanceToHomeMode()
    {
        return distanceToHomeMode;
    }

    public boolean isHighAccuracyDisplay()
    {
        return enableHighAccuracyDisplay;
    }

    public int getLocationDisplayFormat()
    {
        return locationDisplayFormat;
    }

    /**
     * Latitude and longitude are narrowed from double to float before storing. Near 47 degrees a
     * float steps by about 0.0000038 degrees, so the stored position is rounded to roughly that.
     * loadSettings does not read these three keys.
     */
    public void saveLastLocation(DJIFlightControllerDataType.DJILocationCoordinate3D location)
    {
        preferences
                .edit()
                .putFloat("lastLatitude", (float) location.getLatitude())
                .putFloat("lastLongitude", (float) location.getLongitude())
                .putFloat("lastAltitude", location.getAltitude())
                .apply();
    }

    public int getKeyVrC1Short()
    {
        return keyVrC1Short;
    }

    /**
     * Updates the cache first, so the getter sees the new value at once, then stores it as a
     * string; for example 7 becomes "7". It must be a string because loadSettings reads it with
     * getString and parseInt, and a value written with putInt would make that getString throw
     * ClassCastException. apply() persists asynchronously and notifies registered listeners when
     * the value changed.
     */
    public void setKeyVrC1Short(int keyVrC1Short)
    {
        this.keyVrC1Short = keyVrC1Short;
        preferences
                .edit()
                .putString("keyVrC1Short", Integer.toString(keyVrC1Short))
                .apply();
    }

    public int getKeyVrC1Long()
    {
        return keyVrC1Long;
    }

    /**
     * Same order and string form as setKeyVrC1Short, under keyVrC1Long.
     */
    public void setKeyVrC1Long(int keyVrC1Long)
    {
        this.keyVrC1Long = keyVrC1Long;
        preferences
                .edit()
                .putString("keyVrC1Long", Integer.toString(keyVrC1Long))
                .apply();
    }

    public int getKeyVrC2Short()
    {
        return keyVrC2Short;
    }

    /**
     * Same pattern as setKeyVrC1Short, under keyVrC2Short.
     */
    public void setKeyVrC2Short(int keyVrC2Short)
    {
        this.keyVrC2Short = keyVrC2Short;
        preferences
                .edit()
                .putString("keyVrC2Short", Integer.toString(keyVrC2Short))
                .apply();
    }

    public int getKeyVrC2Long()
    {
        return keyVrC2Long;
    }

    /**
     * Same pattern as setKeyVrC1Short, under keyVrC2Long.
     */
    public void setKeyVrC2Long(int keyVrC2Long)
    {
        this.keyVrC2Long = keyVrC2Long;
        preferences
                .edit()
                .putString("keyVrC2Long", Integer.toString(keyVrC2Long))
                .apply();
    }

    public int getAvoidanceWarningLevel()
    {
        return avoidanceWarningLevel;
    }

    public boolean isOnScreenDisplay()
    {
        return enableOnScreenDisplay;
    }

    /**
     * Written with putBoolean to match the getBoolean read in loadSettings. The field is set
     * before the asynchronous write, so isOnScreenDisplay reflects the change immediately.
     */
    public void setOnScreenDisplay(boolean enable)
    {
        enableOnScreenDisplay = enable;
        preferences
                .edit()
                .putBoolean("enableOnScreenDisplay", enable)
                .apply();
    }

    public boolean isHeadTracking()
    {
        return enableHeadTracking;
    }

    /**
     * Same order as setOnScreenDisplay: cache first, then persist under enableHeadTracking.
     */
    public void setHeadTracking(boolean enable)
    {
        enableHeadTracking = enable;
        preferences
                .edit()
                .putBoolean("enableHeadTracking", enable)
                .apply();
    }
}
