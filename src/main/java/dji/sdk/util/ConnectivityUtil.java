package dji.sdk.util;

/** Which components the product last found present; DJIBaseProduct sets these on each update. */
public class ConnectivityUtil {
    /**
     * Static and shared, so one product update is seen by every component. All flags start false
     * until the first update.
     */
    public static boolean isAirlinkConnected = false;
    public static boolean isBatteryConnected = false;
    public static boolean isCameraConnected = false;
    public static boolean isFlightControllerConnected = false;
    public static boolean isGimbalConnected = false;
    public static boolean isHandHeldConnected = false;
    public static boolean isRemoteControllerConnected = false;
}
