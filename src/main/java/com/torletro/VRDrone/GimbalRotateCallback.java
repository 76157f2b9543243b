/*
 * When a completion result arrives, success or error alike, it issues another gimbal command. That
 * command rotates to absolute angle 0, clockwise, on each of its three axis arguments. The outcome
 * of that rotation goes to a GimbalRotateResultCallback that points back to this callback.
 */
package com.torletro.VRDrone;

import dji.sdk.Gimbal.DJIGimbal;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class GimbalRotateCallback implements DJIBaseComponent.DJICompletionCallback
{
    final PhantomLiveFlightActivity activity;

    GimbalRotateCallback(PhantomLiveFlightActivity activity)
    {
        this.activity = activity;
    }

    public void onResult(DJIError error)
    {
        Application.getCurrentProduct().getGimbal().rotateGimbalByAngle(DJIGimbal.DJIGimbalRotateAngleMode.AbsoluteAngle,
                new DJIGimbal.DJIGimbalAngleRotation(true, 0, DJIGimbal.DJIGimbalRotateDirection.Clockwise),
                new DJIGimbal.DJIGimbalAngleRotation(true, 0, DJIGimbal.DJIGimbalRotateDirection.Clockwise),
                new DJIGimbal.DJIGimbalAngleRotation(true, 0, DJIGimbal.DJIGimbalRotateDirection.Clockwise),
                new GimbalRotateResultCallback(this));
    }
}
