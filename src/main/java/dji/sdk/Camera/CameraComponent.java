package dji.sdk.Camera;

/**
 * The Zenmuse X5 camera on an aircraft, and the base of the other X5 cameras: the common driver
 * with nothing added.
 */
public class CameraComponent extends CameraController {

    @Override
    public String getDisplayName() {
        // This name is constant and is not read from the attached camera.
        return "Zenmuse X5";
    }
}
