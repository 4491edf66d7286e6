/*
 * Wraps one Handler bound to the main Looper, so Runnables posted from any thread run on the UI
 * thread; removeCallbacks only cancels runs still queued on this same handler.
 */
package com.brivivia.sdk.common.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler。
 */
public final class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static Handler get() {
        return HANDLER;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
