/*
 * Wraps one private preferences file. c(context) and c(context, seconds) read and write the
 * first-launch time, while b and c(context, key) write and read arbitrary strings in the same
 * file. Writes use apply, so the disk write is queued, yet a read right afterwards already sees
 * the new value in memory.
 */
package com.baidu.mobads.action.i;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The action SDK's own preferences: the first-launch time and stored strings (IP addresses,
 * market referrer).
 */
public class l {
    private static final String PREFS = "baidu_mobads_action";
    private static final String KEY_FIRST_LAUNCH = "first_launch_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored first-launch time in seconds, 0 when none is stored. */
    public static long c(Context context) {
        // 0 doubles as the not-stored value, so a stored time of 0 reads the same as none.
        return prefs(context).getLong(KEY_FIRST_LAUNCH, 0L);
    }

    public static void c(Context context, long seconds) {
        prefs(context).edit().putLong(KEY_FIRST_LAUNCH, seconds).apply();
    }

    public static void b(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** Null when nothing is stored under the key. */
    public static String c(Context context, String key) {
        return prefs(context).getString(key, null);
    }
}
