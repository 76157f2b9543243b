/*
 * Declares how the aircraft's height and distance limits are read and written. Every method is
 * asynchronous, so a result or a failure arrives only through the completion callback, never as a
 * return value.
 */
package dji.sdk.FlightController;

import dji.sdk.base.DJIBaseComponent;

/**
 * The aircraft's flight limits: maximum height and maximum distance from home.
 */
public abstract class DJIFlightLimitation {

    public abstract void setMaxFlightHeight(float height, DJIBaseComponent.DJICompletionCallback callback);

    public abstract void getMaxFlightHeight(DJIBaseComponent.DJICompletionCallbackWith<Float> callback);

    public abstract void setMaxFlightRadius(float radius, DJIBaseComponent.DJICompletionCallback callback);

    public abstract void getMaxFlightRadius(DJIBaseComponent.DJICompletionCallbackWith<Float> callback);
}
