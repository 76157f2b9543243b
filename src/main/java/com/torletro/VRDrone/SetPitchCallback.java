/*
 * Completion callback for setting the remote controller's gimbal direction to Pitch. It keeps its
 * GimbalControlCallback owner but ignores every result, errors included.
 */
package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class SetPitchCallback implements DJIBaseComponent.DJICompletionCallback {
	final GimbalControlCallback owner;
	
	SetPitchCallback(GimbalControlCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onResult(DJIError djiError) { }
}
