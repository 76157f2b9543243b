/*
 * Main flight screen. In onCreate it requests missing runtime permissions, re-broadcasts a USB
 * accessory attach to the DJI SDK, adds the alert and status fragments, and wires the AE lock and
 * goggle settings buttons. Between onStart and onStop it is registered on the default EventBus.
 * There it turns battery and flight events into renderer text and maps custom button presses to
 * gimbal, LED, HUD and head tracking actions. The goggle view is initialised on resume and on
 * model events when the current product reports it is connected.
 */
package com.torletro.VRDrone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.torletro.VRDrone.enummap.AlertFragment;
import com.torletro.VRDrone.enummap.DroneStatusFragment;
import com.torletro.VRDrone.goggleMode.VRGLSurfaceView;
import com.torletro.VRDrone.util.DroneUtils;

import dji.sdk.Gimbal.DJIGimbal;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseProduct;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("deprecation")
public class PhantomLiveFlightActivity extends FullscreenFragmentActivityBase {
	/**
	 * Settings store each button's action as an index into values(), so the declaration order is
	 * part of the stored format. Stored values must lie from 0 to 7, and reordering or inserting
	 * constants changes what saved settings mean.
	 */
	enum FlightAction {
		UNASSIGNED,
		CAMERA_FORWARD_DOWN,
		SWITCH_GIMBAL_MODE,
		RESET_GIMBAL,
		GIMBAL_FORWARD,
		LED_TOGGLE,
		HUD_TOGGLE,
		GIMBAL_TRACK_TOGGLE
	}

	/**
	 * onActivityResult matches this constant by its ordinal, which is 0.
	 */
	enum RequestCode {
		REQUEST_CODE_GOGGLE_SETTINGS
	}

	/**
	 * Assigned in onCreate after setContentView. The event handlers and button listeners draw
	 * through its renderer, and EventBus registration in onStart comes after onCreate.
	 */
	VRGLSurfaceView goggleView;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// All missing permissions are requested together, so each entry is examined.
		if (permissions.length == 0 || grantResults.length == 0)
			return;
		// Both array lengths bound the loop, so mismatched arrays cannot index past either one.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++)
		switch(permissions[i]) {
		// Denials of these two permissions are never logged; every other denied permission is
		// written to the app logger.
		case Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS:
		case Manifest.permission.SYSTEM_ALERT_WINDOW:
			break;
		default:
			if(grantResults.length > 0 && grantResults[i] != PackageManager.PERMISSION_GRANTED)
				Application.getAppState().getLogger().log("Permission " + permissions[i] + " not granted.");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runtime permission checks apply only from Marshmallow on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// onRequestPermissionsResult does not check this code, so its value only identifies
			// the request.
			int REQUEST_CODE_PERMISSION = 999;
			String[] permissions = {
					Manifest.permission.ACCESS_NETWORK_STATE,
					Manifest.permission.INTERNET,
					Manifest.permission.WAKE_LOCK,
					Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.ACCESS_WIFI_STATE,
					Manifest.permission.CHANGE_WIFI_STATE,
					Manifest.permission.SYSTEM_ALERT_WINDOW,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION
			};

			// The missing permissions go in one request, as only one request can be pending.
			ArrayList<String> missing = new ArrayList<>();
			for(String perm : permissions)
				if(ActivityCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
					missing.add(perm);
			if(!missing.isEmpty())
				ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
		}

		Intent intent = getIntent();
		// An accessory that launched this activity is announced to the DJI SDK by re-broadcasting
		// it under the SDK's own action.
		if (intent != null && intent.getAction().equalsIgnoreCase(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)) {
			Intent attachedIntent = new Intent();
			attachedIntent.setAction(DJISDKManager.USB_ACCESSORY_ATTACHED);
			sendBroadcast(attachedIntent);
		}
		
		double end1 = Math.abs(-10);
		double end2 = Math.abs(-30);	
		Log.d("TEST", "Distance: " + end1 + ", " + end2);
		Log.d("TEST", "Move per second: " + (end1/60) + ", " + (end2/60));
		
		// Make sure AsyncTask is loaded by this thread
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignored) {}
     
		
		// The layout must be set before the fragments are added and before the view lookups below;
		// findViewById returns null before setContentView.
		setContentView(R.layout.activity_phantom_live_flight);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Both fragments are added by tag with no container view, so they run without occupying
		// space in the layout.
		transaction.add(new AlertFragment(), "handler");
		transaction.add(new DroneStatusFragment(),"communications");
		transaction.commit();
		
		goggleView = findViewById(R.id.viewGoggle);
		
		ImageView aeLockView = findViewById(R.id.imageViewSettingsLock);
		ImageView gogglesSettingsView = findViewById(R.id.imageViewSettings);
		
		aeLockView.setOnClickListener(new AeLockToggleListener(this, aeLockView));
		gogglesSettingsView.setOnClickListener(new GoggleSettingsClickListener(this));
	} 

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the display on while flying.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		try {
			// If getCurrentProduct returns null, the exception is caught and initialisation is
			// skipped. While connected, initialize runs again on each resume.
			if(Application.getCurrentProduct().isConnected()) {
				goggleView.initialize();
			}
		}
		catch(Exception ignored) { }
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Pairs with unregister in onStop, so the @Subscribe handlers receive events only while
	    // the activity is started.
	    EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
	    super.onStop();
	    EventBus.getDefault().unregister(this);
	}
	

	/**
	 * Set by the first back press; a second press while it is true leaves the activity.
	 */
	boolean exitPending;
	private final Runnable exitRunnable = new ClearFlagRunnable(this);
	private Handler handler = new Handler();
	@Override
	public void onBackPressed() {
		// On the second press the pending exitRunnable is removed before the activity finishes.
		if(exitPending) {
			try {
				handler.removeCallbacks(exitRunnable);
			} catch(Exception ignored) {}
			handler = null;
			super.onBackPressed();
		} else {
			// The first press arms the flag, shows the confirmation toast and posts
			// ClearFlagRunnable to run 2000 ms later.
			exitPending = true;
			Toast.makeText(this, getString(R.string.messageExitAppConfirmation), Toast.LENGTH_SHORT).show();
			handler.postDelayed(exitRunnable, 2000);
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DroneStatusFragment.BatteryStateEvent event) {
		// A battery at 87 percent is shown as "B: 87%"; the %% in the format emits a literal
		// percent sign.
		String batteryValue = String.format("B: %s%%", Integer.toString(event.batteryState.getBatteryEnergyRemainingPercent()));
		goggleView.renderer.setBatteryText(batteryValue);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DroneStatusFragment.FlightStateEvent event) {
		// In distance-to-home mode the first value is event.distanceToHome, otherwise
		// event.verticalSpeed. Like the altitude, it then passes through DroneUtils.toFeet
		// together with the metric flag.
		float distanceMetric = Application.getAppState().settings.isDistanceToHomeMode() ? event.distanceToHome : event.verticalSpeed;
		String distanceUnit = Application.getAppState().settings.isMetricUnits() ? getString(R.string.abbreviationMeters) : getString(R.string.abbreviationFeet);
		String speedUnit = Application.getAppState().settings.isMetricUnits() ? getString(R.string.abbreviationKilometersPerHour) : getString(R.string.abbreviationMilesPerHour);
		// VelocityZ is converted to the chosen unit here and negated when formatted below.
		float verticalSpeed = Application.getAppState().settings.isMetricUnits() ? DroneUtils.metersPerSecondToKmh(event.flightState.getVelocityZ()) :
			DroneUtils.metersPerSecondToMph(event.flightState.getVelocityZ());
		float speed = Application.getAppState().settings.isMetricUnits() ? DroneUtils.metersPerSecondToKmh(DroneUtils.speedOf(event.flightState)) :
			DroneUtils.metersPerSecondToMph(DroneUtils.speedOf(event.flightState));

		// In high accuracy mode the floats go to the high accuracy format unchanged; otherwise
		// each number goes through Math.round first. Both formats take eight arguments in the same
		// order: distance, unit, altitude, unit, speed, unit, vertical speed, unit.
		String labelValue = Application.getAppState().settings.isHighAccuracyDisplay() ? String.format(getString(R.string.labelFlightIReportingVrHighAccuracy),
				DroneUtils.toFeet(distanceMetric, Application.getAppState().settings.isMetricUnits()),
				distanceUnit,
				DroneUtils.toFeet(event.flightState.getAircraftLocation().getAltitude(),
						Application.getAppState().settings.isMetricUnits()),
				distanceUnit,
				speed,
				speedUnit, 
				verticalSpeed * -1f,
				speedUnit) :
					String.format(getString(R.string.labelFlightIReportingVrNormalAccuracy),
							Math.round(DroneUtils.toFeet(distanceMetric, Application.getAppState().settings.isMetricUnits())),
							distanceUnit,
							Math.round(DroneUtils.toFeet(event.flightState.getAircraftLocation().getAltitude(),
									Application.getAppState().settings.isMetricUnits())),
							distanceUnit,
							Math.round(speed),
							speedUnit, 
							Math.round(verticalSpeed * -1f),
							speedUnit);
		goggleView.renderer.setFlightText(labelValue);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DroneStatusFragment.ButtonPressEvent event) {
		// Each button and press length maps through its own setting to a FlightAction. Other
		// ButtonPressEvent subtypes become UNASSIGNED and do nothing.
		FlightAction action;
		
		if(event instanceof DroneStatusFragment.Button1ShortPressEvent)
			action =  FlightAction.values()[Application.getAppState().settings.getKeyVrC1Short()];
		else if(event instanceof DroneStatusFragment.Button1LongPressEvent) 
			action =  FlightAction.values()[Application.getAppState().settings.getKeyVrC1Long()];
		else if(event instanceof  DroneStatusFragment.Button2ShortPressEvent)
			action =  FlightAction.values()[Application.getAppState().settings.getKeyVrC2Short()];
		else if(event instanceof  DroneStatusFragment.Button2LongPressEvent)
			action =  FlightAction.values()[Application.getAppState().settings.getKeyVrC2Long()];
		else
			action = FlightAction.UNASSIGNED;

		Log.d("TEST", "Custom****: " + action);
		// Any exception from an action is swallowed, including those from a null product, aircraft
		// or gimbal state, so a failed action is silently dropped.
		try {
			switch (action) {
				case CAMERA_FORWARD_DOWN:
					// Toggles between two positions: above -45 degrees of pitch the gimbal goes to
					// -90, otherwise to 0. For example, pitch -10 moves to -90 and pitch -80 moves
					// back to 0.
					float gimbalPitch = DroneStatusFragment.gimbalState.getAttitudeInDegrees().pitch;
					if (gimbalPitch > -45) {
						Application.getCurrentProduct().getGimbal().rotateGimbalByAngle(
								DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle,
								new DJIGimbal.DJIGimbalAngleRotation(true, -90, DJIGimbal.DJIGimbalRotateDirection.Clockwise),
								null, null,
								new GimbalDownCallback(this));

					} else {
						Application.getCurrentProduct().getGimbal().rotateGimbalByAngle(
								DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle,
								new DJIGimbal.DJIGimbalAngleRotation(true, 0, DJIGimbal.DJIGimbalRotateDirection.Clockwise),
								null, null,
								new GimbalLevelCallback(this));
					}
					break;
				case GIMBAL_FORWARD:
					// Inspire 1 models use resetGimbal. Other models rotate to absolute 0; only
					// the first angle argument is given and the other two are null.
					if (Application.getCurrentProduct().getModel() == DJIBaseProduct.Model.Inspire_1
							|| Application.getCurrentProduct().getModel() == DJIBaseProduct.Model.Inspire_1_Pro
							|| Application.getCurrentProduct().getModel() == DJIBaseProduct.Model.Inspire_1_Raw) {
						Application.getCurrentProduct().getGimbal().resetGimbal(new GimbalRotateCallback(this));
					} else {
						Application.getCurrentProduct().getGimbal().rotateGimbalByAngle(
								DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle,
								new DJIGimbal.DJIGimbalAngleRotation(true,0,DJIGimbal.DJIGimbalRotateDirection.Clockwise),
								null, null,
								new GimbalForwardRotateCallback(this));
					}
					break;
				// Makes the same calls as GIMBAL_FORWARD, each with a different result callback.
				case RESET_GIMBAL:
					if (Application.getCurrentProduct().getModel() == DJIBaseProduct.Model.Inspire_1
							|| Application.getCurrentProduct().getModel() == DJIBaseProduct.Model.Inspire_1_Pro
							|| Application.getCurrentProduct().getModel() == DJIBaseProduct.Model.Inspire_1_Raw) {
						Application.getCurrentProduct().getGimbal().resetGimbal(new GimbalResetCallback(this));
					} else {
						Application.getCurrentProduct().getGimbal().rotateGimbalByAngle(
								DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle,
								new DJIGimbal.DJIGimbalAngleRotation(true,0,DJIGimbal.DJIGimbalRotateDirection.Clockwise),
								null, null,
								new GimbalResetRotateCallback(this));
					}
					break;
				case SWITCH_GIMBAL_MODE:
					// Switching takes two asynchronous steps: this queries the remote controller's
					// current direction, then GimbalControlCallback sets the opposite one.
					Application.getAircraft().getRemoteController().getRCControlGimbalDirection(
							new GimbalControlCallback(this));
					break;
				case LED_TOGGLE:
					// Reads the current LED state first; LedStateCallback acts on the result.
					Application.getAircraft().getFlightController().getLEDsEnabled(new LedStateCallback(this));
					break;
				case HUD_TOGGLE:
					// Flips the stored setting, then pushes the new value to the renderer so the
					// display and settings agree.
					Application.getAppState().settings.setOnScreenDisplay(!Application.getAppState().settings.isOnScreenDisplay());
					goggleView.renderer.setHudEnabled(Application.getAppState().settings.isOnScreenDisplay());
					break;
				case GIMBAL_TRACK_TOGGLE:
					// Same pattern as HUD_TOGGLE, applied to head tracking.
					Application.getAppState().settings.setHeadTracking(!Application.getAppState().settings.isHeadTracking());
					goggleView.renderer.setHeadTrackingEnabled(Application.getAppState().settings.isHeadTracking());
					break;
				default:
					break;
			}
		}
		catch(Exception ignored) {}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the goggle settings screen returns, HUD and head tracking are re-read from
		// settings whatever the result code.
		if(requestCode == RequestCode.REQUEST_CODE_GOGGLE_SETTINGS.ordinal()) {
			goggleView.renderer.setHudEnabled(Application.getAppState().settings.isOnScreenDisplay());
			goggleView.renderer.setHeadTrackingEnabled(Application.getAppState().settings.isHeadTracking());
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DJIBaseProduct.Model newModel) {
		try {
			if(Application.getCurrentProduct().isConnected()) {
				goggleView.initialize();
			}
		}
		catch(Exception ignored) {}
	}
}
