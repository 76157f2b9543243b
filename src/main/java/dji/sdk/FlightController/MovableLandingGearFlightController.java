/*
 * Flight controller with a working DJILandingGear installed; isLandingGearMovable returns true.
 */
package dji.sdk.FlightController;

public class MovableLandingGearFlightController extends FlightControllerBase{


    public MovableLandingGearFlightController() {
        super();

        mLandingGear = new DJILandingGear();
    }

    @Override
    public boolean isLandingGearMovable() {
        return true;
    }
}
