/*
 * Tests AppPreferences against the default shared preferences while this instance, registered on
 * the default EventBus, collects the key of each PreferenceChangedEvent. One test loads values
 * written straight into storage, the other saves through the setters and checks what is read back
 * and which keys are announced.
 */
package com.torletro.VRDrone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import dji.sdk.FlightController.DJIFlightControllerDataType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppPreferencesTest {
    private final List<String> changedKeys = new ArrayList<>();
    private Context context;

    @Subscribe
    public void onEvent(AppPreferences.PreferenceChangedEvent event) {
        changedKeys.add(event.key);
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void loadsStoredSettingsAndFallsBackOnBadNumbers() {
        // Action keys are stored as strings: "3" parses to 3, the unparsable "x" falls back to 0,
        // and IMPERIAL makes isMetricUnits false.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("keyVrC1Short", "3").putString("keyVrC2Long", "x")
                .putString("unitsDisplay", "IMPERIAL").putBoolean("enableHeadTracking", false).commit();
        AppPreferences prefs = new AppPreferences(context);
        assertEquals(3, prefs.getKeyVrC1Short());
        assertEquals(0, prefs.getKeyVrC2Long());
        assertFalse(prefs.isMetricUnits());
        assertFalse(prefs.isHeadTracking());
    }

    @Test
    public void savedKeyIsReloadedAndPostedButLocationKeysAreNot() {
        AppPreferences prefs = new AppPreferences(context);
        prefs.setKeyVrC1Short(4);
        prefs.setKeyVrC2Short(2);
        // Of the keys the location save writes, only lastAltitude is expected among the announced
        // keys.
        prefs.saveLastLocation(new DJIFlightControllerDataType.DJILocationCoordinate3D(47.5, 8.5, 30f));
        // Change events are delivered only after the main looper is idled.
        ShadowLooper.idleMainLooper();
        assertEquals(4, prefs.getKeyVrC1Short());
        // A fresh instance reads 2, so the setter wrote it to storage.
        assertEquals(2, new AppPreferences(context).getKeyVrC2Short());
        // Compared as a set, so order and repeated posts of a key are ignored.
        assertEquals(Set.of("keyVrC1Short", "keyVrC2Short", "lastAltitude"), new HashSet<>(changedKeys));
    }
}
