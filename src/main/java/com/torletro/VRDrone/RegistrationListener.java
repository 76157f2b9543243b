/*
 * Callback for SDK registration and product changes, created in Application.onCreate. On success
 * it starts connecting to the product; on failure it logs the error description and shows the
 * no-internet toast. Each non-null new product gets a ProductListener, and every product change,
 * even to null, posts a status change.
 */
package com.torletro.VRDrone;

import android.util.Log;
import android.widget.Toast;

import dji.sdk.SDKManager.DJISDKManager;
import dji.sdk.base.DJIBaseProduct;
import dji.sdk.base.DJIError;
import dji.sdk.base.DJISDKError;

class RegistrationListener implements DJISDKManager.DJISDKManagerCallback {
	final Application application;
	
	RegistrationListener(Application application) {
		this.application = application;
	}
	
	@Override
	public void onGetRegisteredResult(DJIError djiError) {
		Log.d("TEST", "Registration: " + djiError);
		// Only the REGISTRATION_SUCCESS constant counts, compared by reference; any other error
		// takes the failure branch.
		if (djiError == DJISDKError.REGISTRATION_SUCCESS) {
			Application.getAppState().getLogger().log("SDK Registration state: REGISTRATION_SUCCESS");
			DJISDKManager.getInstance().startConnectionToProduct();
		} else {
			Application.getAppState().getLogger().log("SDK Registration state: " + djiError.getDescription());
			Toast.makeText(application.getApplicationContext(), application.getString(R.string.errorNoInternetConnection),  Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onProductChanged(DJIBaseProduct oldProduct, DJIBaseProduct newProduct) {
		if(newProduct != null)
			newProduct.setDJIBaseProductListener(new ProductListener(this));
		application.notifyStatusChange();
	}
}
