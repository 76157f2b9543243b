/*
 * A completion callback that holds the flight activity and does nothing with the result, so
 * success and any error are treated alike.
 */
package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class GimbalResetCallback implements DJIBaseComponent.DJICompletionCallback
{
    final PhantomLiveFlightActivity activity;

    GimbalResetCallback(PhantomLiveFlightActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(DJIError djiError)
    {
    }
}
