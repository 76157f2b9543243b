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

    Phantom3ResetTester(Phantom3Gimbal gimbal, DJIBaseComponent.DJICompletionCallback callback, int delayTime, String key)
    {
        super(callback, delayTime, key);
    }

    public boolean Verify()
    {
        // The pushed pitch is in tenths of a degree: level (under 2 tenths either way) or pointing
        // down (-88 to -91 degrees) passes.
        return Math.abs(DataGimbalGetPushParams.getInstance().getPitch()) < 2
                && Math.abs(DataGimbalGetPushParams.getInstance().getPitch()) > -2
                || DataGimbalGetPushParams.getInstance().getPitch() < -880
                && DataGimbalGetPushParams.getInstance().getPitch() > -910;
    }
}
