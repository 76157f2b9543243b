// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.looper;

import android.os.HandlerThread;
import android.os.Looper;

/** The one background thread the SDK layer hands its work and callbacks to. */
public class BackgroundLooper {
    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("BackgroundLooper");
            thread.start();
        }
        return thread.getLooper();
    }
}
