package dji.sdk.Camera;

/**
 * The Phantom 4 Camera camera: the common driver under its own name.
 */
public class P4Camera extends CameraController {

    @Override
    public String getDisplayName() {
        // Only the name differs; all behaviour comes from CameraController.
        return "Phantom 4 Camera";
    }
}
