/*
 * Flips touch adjustment on the activity's goggle view with each click and swaps the button icon
 * to match the new state. The icon shows unlock while touch adjustment is enabled and lock while
 * it is disabled.
 */
package com.torletro.VRDrone;

import android.view.View;
import android.widget.ImageView;

import com.torletro.VRDrone.util.DroneUtils;

class AeLockToggleListener implements View.OnClickListener{
	final PhantomLiveFlightActivity activity;
	final ImageView button;
	
	AeLockToggleListener(PhantomLiveFlightActivity activity, ImageView button) {
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is flipped first and read back below, so the icon is chosen from the new value,
		// not the old one.
		activity.goggleView.setEnableTouchAdjust(!activity.goggleView.getEnableTouchAdjust());
		
		// The icon name is looked up at runtime in this app's package; getIdentifier returns 0
		// when no match exists.
		int resId = activity.goggleView.getEnableTouchAdjust() ?
				activity.getResources().getIdentifier("camera_controll_aelock_unlock", "drawable", activity.getPackageName()) :
				activity.getResources().getIdentifier("camera_controll_aelock_lock", "drawable", activity.getPackageName());
		DroneUtils.setImageResourceIfChanged(button, resId);
	}
}
