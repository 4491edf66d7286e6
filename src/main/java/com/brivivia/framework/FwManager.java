/*
 * Stores one process-wide Context, preferring the application context, and hands it to
 * BasePresenter and others. It stays null until init runs with a non-null context.
 */
package com.brivivia.framework;

import android.content.Context;

/**
 * 框架管理：持有应用Context，供框架层及SDK各处使用
 */
public final class FwManager {

    private static Context sContext;

    private FwManager() {
    }

    /**
     * 初始化框架，保存应用级Context
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        sContext = app != null ? app : context;
    }

    /**
     * 获取应用Context，init之前为null
     */
    public static Context getContext() {
        return sContext;
    }
}
