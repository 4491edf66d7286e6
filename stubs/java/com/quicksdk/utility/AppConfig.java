/*
 * Stand-in for the QuickSDK channel configuration (the vendor SDK is not served by any registry).
 * It keeps the application context it is initialised with, which the channel application's
 * attach step needs.
 */
package com.quicksdk.utility;

import android.content.Context;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private Context context;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
