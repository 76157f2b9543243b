/*
 * Writes each new checked state of its compound button into the app's shared settings as the head
 * tracking flag, at the moment the switch changes.
 */
package com.torletro.VRDrone.goggleMode;

import android.widget.CompoundButton;

import com.torletro.VRDrone.Application;

/**
 * Stores the head tracking switch.
 */
class HeadTrackingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GoggleSettings activity;

    HeadTrackingCheckListener(GoggleSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Application.getAppState().settings.setHeadTracking(isChecked);
    }
}
