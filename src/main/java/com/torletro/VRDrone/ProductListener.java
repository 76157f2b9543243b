/*
 * Attached by RegistrationListener to each new product. Every component change and product
 * connectivity change triggers the application's status notification. Each non-null new component
 * also gets a ComponentListener, so its own connectivity changes notify as well; a null new
 * component only notifies.
 */
package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIBaseProduct;

class ProductListener implements DJIBaseProduct.DJIBaseProductListener {
	
	final RegistrationListener registrationListener;
	
	ProductListener(RegistrationListener registrationListener) {
		this.registrationListener = registrationListener;
	}
	
	@Override
	public void onComponentChange(DJIBaseProduct.DJIComponentKey key, DJIBaseComponent oldComponent, DJIBaseComponent newComponent) {
		if(newComponent != null) {
			newComponent.setDJIComponentListener(new ComponentListener(this));
		}
		registrationListener.application.notifyStatusChange();
	}
	
	@Override
	public void onProductConnectivityChanged(boolean isConnected) {
		registrationListener.application.notifyStatusChange();
	}
}
