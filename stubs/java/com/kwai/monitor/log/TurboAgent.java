package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Kuaishou conversion SDK's entry point (a vendor ad service, not to be had).
 * Only the members the code calls. It keeps the config it is started with and logs each action;
 * actions before init are dropped; nothing is sent.
 */
public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        log("init appId=" + turboConfig.appId + " channel=" + turboConfig.appChannel);
    }

    public static void onAppActive() {
        log("app active");
    }

    public static void onRegister() {
        log("register");
    }

    public static void onPageResume(Activity activity) {
        log("page resume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        log("page pause " + activity.getClass().getSimpleName());
    }

    public static void onGameUpgradeRole(int level) {
        log("role level " + level);
    }

    public static void onPay(int money) {
        log("pay " + money);
    }

    public static void onOrderSubmit(int money) {
        log("order submit " + money);
    }

    private static void log(String action) {
        if (config == null) {
            Log.w(TAG, "before init, dropped: " + action);
            return;
        }
        Log.d(TAG, action);
    }
}
