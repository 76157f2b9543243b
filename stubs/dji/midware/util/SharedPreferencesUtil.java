// Part of the simulated-aircraft stand-in for the aircraft link (dji.midware), which cannot be had.
package dji.midware.util;

import android.content.Context;

/** Values the aircraft link keeps between runs, in its own preferences file. */
public class SharedPreferencesUtil {
    private static final String NAME = "dji_midware";

    public static long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
