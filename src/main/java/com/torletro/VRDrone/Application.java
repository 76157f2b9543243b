/*
 * Android application subclass that creates the shared settings container and starts DJI SDK
 * registration at launch. It also offers static accessors for the connected product. Listeners
 * created from the RegistrationListener passed here call notifyStatusChange, which posts a
 * StatusChangedEvent on the default EventBus.
 */
package com.torletro.VRDrone;

import com.torletro.VRDrone.util.SettingsContainer;

import dji.sdk.Products.DJIAircraft;
import dji.sdk.Products.DJIHandHeld;
import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseProduct;

import org.greenrobot.eventbus.EventBus;

public class Application extends android.app.Application {
	
	/**
	 * Empty marker event: subscribers learn only that connection state may have changed, and they
	 * must query the static accessors for details.
	 */
	public static class StatusChangedEvent {

	}

	public static DJIBaseProduct product;
	private static SettingsContainer appState;
	
	final void notifyStatusChange() {
		if(getAppState().getLogger() != null)
			getAppState().getLogger().log("notifyStatusChange: " + (isProductConnected() ? "connected" : "not connected"));
		EventBus.getDefault().post(new StatusChangedEvent());
	}
	
	/**
	 * Asks the SDK only while the cached field is null, so after the first non-null result the
	 * same instance is returned; nothing in this class resets it.
	 */
	public static synchronized DJIBaseProduct getProduct() {
		if (product == null) {
			product = DJISDKManager.getInstance().getDJIProduct();
		}
		return product;
	}
	
	private static boolean isAircraft(){
		return getProduct() != null && getProduct() instanceof DJIAircraft;
	}
	
	/**
	 * Returns null when no product is cached or the product is not an aircraft, so callers must
	 * handle null.
	 */
	public static synchronized DJIAircraft getAircraft(){
		return !isAircraft() ? null : (DJIAircraft) getProduct();
	}
	
	public static boolean isProductConnected() {
		return isHandHeld() || isAircraft();
	}
	
	private static boolean isHandHeld() {
		return getProduct() != null && getProduct() instanceof DJIHandHeld;
	}
	
	public static synchronized DJIBaseProduct getCurrentProduct(){
		return getProduct();
	}
	
	public static SettingsContainer getAppState(){
		return appState;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// appState is assigned before SDK initialisation because the registration callback logs
		// through getAppState().
		appState = new SettingsContainer(this);	
		DJISDKManager.getInstance().initSDKManager(this.getApplicationContext(), new RegistrationListener(this));
	}
}
