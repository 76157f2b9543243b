/*
 * On a successful query, passes the boolean to applyLedState, which sets the aircraft LEDs to its
 * negation. For example, true gives setLEDsEnabled(false). A failed query changes nothing, and the
 * set request reports to a LedResultCallback.
 */
package com.torletro.VRDrone;

import dji.sdk.base.DJIBaseComponent;
import dji.sdk.base.DJIError;

class LedStateCallback implements DJIBaseComponent.DJICompletionCallbackWith<Boolean>
{
    final PhantomLiveFlightActivity activity;

    LedStateCallback(PhantomLiveFlightActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean result)
    {
        // A null result throws when it is negated.
        applyLedState(result);
    }

    @Override
    public void onFailure(DJIError error)
    {
    }

    public void applyLedState(Boolean state)
    {
        Application.getAircraft().getFlightController().setLEDsEnabled(!state, new LedResultCallback(this));
    }
}
