package com.torletro.VRDrone.goggleMode;

import android.view.View;
import android.widget.AdapterView;

import com.torletro.VRDrone.Application;

/**
 * Stores the chosen C2 long press action; the position is the FlightAction ordinal.
 */
class C2LongSelectionListener implements AdapterView.OnItemSelectedListener {
    final GoggleSettings activity;

    C2LongSelectionListener(GoggleSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Saved on every selection, including the one a Spinner reports on setup, so list order
        // must match FlightAction.
        Application.getAppState().settings.setKeyVrC2Long(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
