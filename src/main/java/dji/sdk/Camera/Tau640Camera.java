package dji.sdk.Camera;

/**
 * The Zenmuse XT 640 camera: the common driver under its own name.
 */
public class Tau640Camera extends CameraController {

    @Override
    public String getDisplayName() {
        // Only the name differs; all behaviour comes from CameraController.
        return "Zenmuse XT 640";
    }
}
