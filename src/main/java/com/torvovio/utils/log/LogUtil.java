/*
 * Writes messages to the Android log under one fixed tag and checks SDKConfig.isAllowLog on every
 * call, so turning logging on or off takes effect at once.
 */
package com.torvovio.utils.log;

import android.util.Log;

import com.torvovio.core.SDKConfig;

/**
 * The pay SDK's log; silent unless SDKConfig.setAllowLog(true).
 */
public class LogUtil {
    private static final String TAG = "torvovio";

    public static void info(String format, Object[] args) {
        // String.format runs only while logging is on, so a bad format string throws only then.
        if (SDKConfig.isAllowLog()) Log.i(TAG, String.format(format, args));
    }

    public static void debug(String tag, String msg) {
        // The tag argument is put in front of the message text, and the fixed TAG stays the
        // Android tag.
        if (SDKConfig.isAllowLog()) Log.d(TAG, tag + msg);
    }

    public static void error(String tag, String msg) {
        if (SDKConfig.isAllowLog()) Log.e(TAG, tag + msg);
    }

    public static void warn(String msg) {
        if (SDKConfig.isAllowLog()) Log.w(TAG, msg);
    }

    public static void print(String msg) {
        if (SDKConfig.isAllowLog()) Log.i(TAG, msg);
    }
}
