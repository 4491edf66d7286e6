/*
 * Static helpers that write debug-level logcat lines under a default tag, plus a fixed flag that
 * reports whether analytics debug mode is on.
 */
package com.brivivia.framework.debug;

import android.util.Log;

/**
 * 调试日志
 */
public final class LogUtil {

    private static final String DEFAULT_TAG = "BTGoSdk";

    /**
     * 数数(ThinkingData)统计的调试模式，发布版本关闭
     */
    private static final boolean THINKING_DATA_DEBUG_MODE = false;

    private LogUtil() {
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        // A null tag falls back to the default tag, and String.valueOf turns a null message into
        // the text "null" instead of throwing.
        Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    /**
     * 是否打开数数统计的调试日志
     */
    public static boolean isOpenThingingDataDebugMode() {
        return THINKING_DATA_DEBUG_MODE;
    }
}
