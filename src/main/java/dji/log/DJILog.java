package dji.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The SDK's debug log. */
public class DJILog {
    /** Writes to the Android log when either flag asks for it (save to file, print). */
    public static void d(String tag, String message, boolean save, boolean print) {
        // With both flags false nothing is logged; save only logs to the Android log here and
        // writes no file.
        if (save || print) {
            Log.d(tag, message);
        }
    }

    /** The exception with its stack trace, as printed. */
    public static String exceptionToString(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
