/*
 * Receives the outcome of the LED request made by LedStateCallback and takes no action, whether it
 * succeeded or failed.
 */
package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class LedResultCallback implements DJIBaseComponent.DJICompletionCallback
{
    final LedStateCallback parent;

    LedResultCallback(LedStateCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(DJIError djiError)
    {
    }
}
