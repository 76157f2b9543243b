package dji.sdk.Camera;

/**
 * The Zenmuse X5R camera: the common driver under its own name.
 */
public class ZenmuseX5RCamera extends CameraComponent {

    @Override
    public String getDisplayName() {
        // Only the name differs; all behaviour comes from CameraComponent.
        return "Zenmuse X5R";
    }
}
