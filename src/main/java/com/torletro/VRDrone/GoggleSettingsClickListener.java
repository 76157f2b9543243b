/*
 * On click, starts GoggleSettings for a result from the flight activity.
 */
package com.torletro.VRDrone;

import android.content.Intent;
import android.view.View;

import com.torletro.VRDrone.goggleMode.GoggleSettings;

class GoggleSettingsClickListener implements View.OnClickListener
{
    final PhantomLiveFlightActivity activity;

    GoggleSettingsClickListener(PhantomLiveFlightActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, GoggleSettings.class);
        // The request code is the ordinal of REQUEST_CODE_GOGGLE_SETTINGS, so reordering the
        // RequestCode constants changes the number the result returns with.
        activity.startActivityForResult(intent, PhantomLiveFlightActivity.RequestCode.REQUEST_CODE_GOGGLE_SETTINGS.ordinal());
    }
}
