package com.evtarix.emuclicklib.base;

import android.app.Activity;
import android.content.Context;

/**
 * Static holders for contexts and the current activity; each field is null until some caller
 * assigns it.
 */
public final class AppContextHolder {
    public static Context baseContext;
    public static Context appContext;
    public static Activity currentActivity;

    public static Context getAppContext(){
        return appContext;
    }

}
