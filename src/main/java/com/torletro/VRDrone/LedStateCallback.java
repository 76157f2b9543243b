package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

/**
 * Reads the current LED state and writes back its inverse, so each successful read toggles the
 * aircraft LEDs.
 */
class LedStateCallback implements DJIBaseComponent.DJICompletionCallbackWith
{
    final PhantomLiveFlightActivity activity;

    LedStateCallback(PhantomLiveFlightActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result)
    {
        // The result is cast to Boolean; a null or non-Boolean result throws here.
        applyLedState((Boolean)result);
    }

    /**
     * A failed read leaves the LEDs unchanged and reports nothing.
     */
    @Override
    public void onFailure(DJIError error)
    {
    }

    public void applyLedState(Boolean state)
    {
        // Sends the negation of the state that was read.
        Application.getAircraft().getFlightController().setLEDsEnabled(!state, new LedResultCallback(this));
    }
}
