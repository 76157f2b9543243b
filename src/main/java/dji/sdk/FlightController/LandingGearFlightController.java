/*
 * Three-IMU flight controller whose landing gear reports deploy, retract and transport-mode calls
 * as unsupported.
 */
package dji.sdk.FlightController;

public class LandingGearFlightController extends ThreeImuFlightController {

    protected UnsupportedLandingGear unsupportedLandingGear = new UnsupportedLandingGear();
    public LandingGearFlightController() {
        super();
        mLandingGear = new UnsupportedLandingGear();
    }


}
