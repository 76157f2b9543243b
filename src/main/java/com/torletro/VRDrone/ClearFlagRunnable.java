/*
 * Sets the given activity's exitPending field back to false each time it runs.
 */
package com.torletro.VRDrone;

class ClearFlagRunnable implements Runnable
{
    final PhantomLiveFlightActivity activity;

    ClearFlagRunnable(PhantomLiveFlightActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.exitPending = false;
    }
}
