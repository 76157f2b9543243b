/*
 * Eager singleton whose LOGD calls forward to DJILog.d; the two-argument form passes print true,
 * so it always reaches the Android log.
 */
package dji.log;

/** The SDK's shared logger. */
public class DJILogHelper {
    private static final DJILogHelper instance = new DJILogHelper();

    public static DJILogHelper getInstance() {
        return instance;
    }

    public void LOGD(String tag, String message) {
        DJILog.d(tag, message, false, true);
    }

    public void LOGD(String tag, String message, boolean save, boolean print) {
        DJILog.d(tag, message, save, print);
    }
}
