package com.torletro.VRDrone.goggleMode;

import android.view.View;
import android.widget.AdapterView;

import com.torletro.VRDrone.Application;

/**
 * Stores the chosen C1 short press action; the position is the FlightAction ordinal.
 */
class C1ShortSelectionListener implements AdapterView.OnItemSelectedListener {
    final GoggleSettings activity;

    C1ShortSelectionListener(GoggleSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Saved on every selection, including the one a Spinner reports on setup, so list order
        // must match FlightAction.
        Application.getAppState().settings.setKeyVrC1Short(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
