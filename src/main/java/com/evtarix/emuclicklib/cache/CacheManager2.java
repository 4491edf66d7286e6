/*
 * Lazily builds one static PreferenceCache named "emu_click_tool" on the first call. It stores the
 * application context rather than an activity's, so the cached object does not hold a screen.
 */
package com.evtarix.emuclicklib.cache;

import com.evtarix.emuclicklib.base.AppContextHolder;

/**
 * Holds the tool's preferences, made from the app context on first use.
 */
public final class CacheManager2 {

    public static PreferenceCache preferenceCache;

    public static PreferenceCache getPreferenceCache() {
        if (preferenceCache == null) {
            preferenceCache = new PreferenceCache(AppContextHolder.getAppContext().getApplicationContext(), "emu_click_tool");
        }
        return preferenceCache;
    }
}
