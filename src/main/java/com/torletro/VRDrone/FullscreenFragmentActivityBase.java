/*
 * Keeps the window fullscreen by hiding the system UI on every resume and again whenever the
 * window regains focus. This restores the hidden state each time the activity comes back to the
 * front.
 */
package com.torletro.VRDrone;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

public class FullscreenFragmentActivityBase extends FragmentActivity {
	@Override
	protected void onResume(){
		super.onResume();
		hideSystemUi();
	}
	
	private void hideSystemUi() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		
		// The visibility flags are applied only above KitKat; older versions get only
		// FLAG_FULLSCREEN.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			// Immersive sticky fullscreen with hidden navigation and status bars
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);	
		if(hasFocus) hideSystemUi();
	}
}
