/*
 * Listens for shared-preference changes. For any key except the last-latitude and last-longitude
 * keys (matched case-insensitively), it reloads the AppPreferences store and posts a
 * PreferenceChangedEvent naming that key on the default EventBus.
 */
package com.torletro.VRDrone.util;

import android.content.Context;
import android.content.SharedPreferences;

class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Store reloaded with the given context on each relevant change.
     */
    final AppPreferences store;
    final Context context;

    PrefChangeListener(AppPreferences store, Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        prefs.getAll();

        // Location keys are skipped
        if (!key.equalsIgnoreCase("lastLatitude") && !key.equalsIgnoreCase("lastLongitude")) {
            // Reload the settings from the preferences
            store.loadSettings(context);
            // Notify subscribers which key changed
            org.greenrobot.eventbus.EventBus.getDefault().post(new AppPreferences.PreferenceChangedEvent(key));
        }
    }
}
