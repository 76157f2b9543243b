/*
 * Seeds stored choices in the default shared preferences, opens the flight screen and clicks its
 * settings icon, then builds the settings screen from the intent that click started for a result.
 * The test checks that the settings controls show the stored values and that changing a control
 * updates Application.getAppState().settings at once. It then closes the settings screen and hands
 * a cancelled result back to the flight screen, which must apply the HUD and head-tracking
 * switches to its renderer.
 */
package com.torletro.VRDrone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.Switch;

import com.torletro.VRDrone.goggleMode.GoggleSettings;

import dji.sdk.Simulation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoggleSettingsTest {

    @Test
    public void showsAndStoresChoicesAndTheFlightScreenAppliesThemOnReturn() {
        // commit() writes synchronously, so both screens see these values when they are created
        // below; no value is stored for the on-screen display switch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("keyVrC1Short", "3").putString("keyVrC2Long", "6").putBoolean("enableHeadTracking", false).commit();
        ActivityController<PhantomLiveFlightActivity> flight = Robolectric.buildActivity(PhantomLiveFlightActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        flight.get().findViewById(R.id.imageViewSettings).performClick();
        // The click must start the settings screen for a result; the captured intent is used
        // twice, to build that screen and to hand the result back later.
        ShadowActivity.IntentForResult request = shadowOf(flight.get()).getNextStartedActivityForResult();
        assertEquals(GoggleSettings.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<GoggleSettings> controller = Robolectric.buildActivity(GoggleSettings.class, request.intent).setup();
        GoggleSettings settings = controller.get();
        Simulation.settle();
        assertEquals(3, ((Spinner) settings.findViewById(R.id.spinnerC1Short)).getSelectedItemPosition());
        assertEquals(6, ((Spinner) settings.findViewById(R.id.spinnerC2Long)).getSelectedItemPosition());
        // The display switch is checked although nothing was stored for it, so it is on by
        // default; head tracking is off because false was stored.
        assertTrue(((Switch) settings.findViewById(R.id.switchOnScreenDisplay)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.switchHeadTracking)).isChecked());

        ((Spinner) settings.findViewById(R.id.spinnerC1Long)).setSelection(5);
        ((Spinner) settings.findViewById(R.id.spinnerC2Short)).setSelection(7);
        ((Switch) settings.findViewById(R.id.switchOnScreenDisplay)).setChecked(false);
        ((Switch) settings.findViewById(R.id.switchHeadTracking)).setChecked(true);
        Simulation.settle();
        // Changes are read back while the settings screen is still open, so each control writes
        // through on its own; C1 short stays 3 because it was not touched.
        assertEquals(5, Application.getAppState().settings.getKeyVrC1Long());
        assertEquals(7, Application.getAppState().settings.getKeyVrC2Short());
        assertEquals(3, Application.getAppState().settings.getKeyVrC1Short());

        controller.pause().stop().destroy();
        // The result is RESULT_CANCELED with no data, so the flight screen has to re-read the
        // settings whenever it regains focus rather than rely on what is returned.
        shadowOf(flight.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // HUD off follows the unchecked display switch, and head tracking on follows the switch
        // checked above.
        assertFalse(flight.get().goggleView.renderer.isHudEnabled());
        assertTrue(flight.get().goggleView.renderer.isHeadTrackingEnabled());
        flight.pause().stop().destroy();
    }
}
