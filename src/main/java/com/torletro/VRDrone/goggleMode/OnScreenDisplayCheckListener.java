/*
 * Writes each new checked state of its compound button into the app's shared settings as the
 * on-screen display flag, at the moment the switch changes.
 */
package com.torletro.VRDrone.goggleMode;

import android.widget.CompoundButton;

import com.torletro.VRDrone.Application;

/**
 * Stores the on-screen display switch.
 */
class OnScreenDisplayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GoggleSettings activity;

    OnScreenDisplayCheckListener(GoggleSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Application.getAppState().settings.setOnScreenDisplay(isChecked);
    }
}
