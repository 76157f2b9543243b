/*
 * Forwards a component's connectivity change to the application's status notification, reaching it
 * through the product listener and its registration listener.
 */
package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;

class ComponentListener implements DJIBaseComponent.DJIComponentListener {
	
	final ProductListener productListener;
	
	ComponentListener(ProductListener productListener) {
		this.productListener = productListener;
	}
	
	@Override
	public void onComponentConnectivityChanged(boolean isConnected) {
		productListener.registrationListener.application.notifyStatusChange();
	}
}
