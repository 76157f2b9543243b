/*
 * Receives the outcome of the absolute rotation issued by GimbalRotateCallback, keeps that parent,
 * and ignores the result.
 */
package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class GimbalRotateResultCallback implements DJIBaseComponent.DJICompletionCallback
{
    final GimbalRotateCallback parent;

    GimbalRotateResultCallback(GimbalRotateCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResult(DJIError djiError)
    {
    }
}
