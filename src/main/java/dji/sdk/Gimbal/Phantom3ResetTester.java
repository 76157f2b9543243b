package dji.sdk.Gimbal;

import dji.midware.data.model.P3.DataGimbalGetPushParams;
import dji.sdk.base.DJIBaseComponent;
import dji.sdk.util.CompletionTester;

/**
 * Judges a reset by the raw pitch read from the latest pushed gimbal parameters.
 */
class Phantom3ResetTester
    extends CompletionTester
{

    Phantom3ResetTester(Phantom3Gimbal phantom3gimbal, DJIBaseComponent.DJICompletionCallback djicompletioncallback, int i, String s)
    {
        super(djicompletioncallback, i, s);
    }

    public boolean Verify()
    {
        // Only the first pair of conditions can hold, because an absolute value is never below
        // -88, so only a pitch with magnitude under 2 passes.
        return Math.abs(DataGimbalGetPushParams.getInstance().getPitch()) < 2
                && Math.abs(DataGimbalGetPushParams.getInstance().getPitch()) > -2
                || Math.abs(DataGimbalGetPushParams.getInstance().getPitch()) < -88
                && Math.abs(DataGimbalGetPushParams.getInstance().getPitch()) > -91;
    }
}
