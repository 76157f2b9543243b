package dji.sdk.Camera;

/**
 * The Phantom 3 Advanced Camera camera: the common driver under its own name.
 */
public class P3sCamera extends CameraController {

    @Override
    public String getDisplayName() {
        // Only the name differs; all behaviour comes from CameraController.
        return "Phantom 3 Advanced Camera";
    }
}
