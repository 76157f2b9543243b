// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.util;

import android.content.Context;

/** Looks up the app's string resources by name. */
public class ResourceUtil {
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
