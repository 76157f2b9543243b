package dji.sdk.util;

import android.content.Context;
import android.content.res.Resources;

import dji.sdk.SDKManager.DJISDKManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Resource look-ups through the SDK's context, and waits on latches that may be null. */
public class Util {
    /** The app's resources, or null before the SDK has a context. */
    public static Resources getResouce() {
        // The SDK manager holds no context until it is initialised, so both look-ups must allow
        // for a null context.
        Context context = DJISDKManager.getInstance().getContext();
        return context == null ? null : context.getResources();
    }

    /** The app string with the given resource name, or null when it has none. */
    public static String getString(String name) {
        Context context = DJISDKManager.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // getIdentifier returns 0 when the package has no string with that name, which is why 0
        // maps to null.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** Waits up to timeoutMs for the latch; returns at once for a null latch or an interrupt. */
    public static void cdlAwait(CountDownLatch latch, int timeoutMs) {
        if (latch == null) {
            return;
        }
        try {
            // Whether the wait timed out is not returned, so the caller cannot tell a timeout from
            // a count-down.
            latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the caller can still see the interrupt after this
            // early return.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The counterpart of cdlAwait: a null latch is a no-op, not an error.
     */
    public static void cdlCountDown(CountDownLatch latch) {
        if (latch != null) {
            latch.countDown();
        }
    }
}
