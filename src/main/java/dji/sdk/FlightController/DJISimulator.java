package dji.sdk.FlightController;

/**
 * The aircraft's flight simulator; one per app.
 */
public class DJISimulator {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final DJISimulator INSTANCE = new DJISimulator();

    public static DJISimulator getInstance() {
        return INSTANCE;
    }
}
