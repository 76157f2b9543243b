/*
 * Receives the remote controller's current gimbal control direction and sets the opposite one:
 * Pitch becomes Yaw and Yaw becomes Pitch. The activity starts this by querying the direction with
 * this callback. A failed query is ignored, and the set callbacks discard their results.
 */
package com.torletro.VRDrone;

import dji.sdk.RemoteController.DJIRemoteController;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class GimbalControlCallback implements DJIBaseComponent.DJICompletionCallbackWith<DJIRemoteController.DJIRCGimbalControlDirection> {

	final PhantomLiveFlightActivity activity;
	
	GimbalControlCallback(PhantomLiveFlightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(DJIRemoteController.DJIRCGimbalControlDirection value) {
		switchGimbalDirection(value);
	}

	@Override
	public void onFailure(DJIError djiError) { }
	
	/**
	 * Any other direction leaves the setting unchanged. Exceptions are swallowed, including the
	 * one thrown when getAircraft returns null because no aircraft is connected.
	 */
	public void switchGimbalDirection(DJIRemoteController.DJIRCGimbalControlDirection direction) {
		try {
			if (direction == DJIRemoteController.DJIRCGimbalControlDirection.Pitch) {
				Application.getAircraft().getRemoteController().setRCControlGimbalDirection(
						DJIRemoteController.DJIRCGimbalControlDirection.Yaw,
						new SetYawCallback(this));
			} else if (direction == DJIRemoteController.DJIRCGimbalControlDirection.Yaw) {
				Application.getAircraft().getRemoteController().setRCControlGimbalDirection(
						DJIRemoteController.DJIRCGimbalControlDirection.Pitch,
						new SetPitchCallback(this));
			}
		}
		catch(Exception ignored) {}
	}
}
