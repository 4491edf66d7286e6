/*
 * Immutable pair of a context and a preferences name. Both fields are final and are set only by
 * the constructor.
 */
package com.evtarix.emuclicklib.cache;

import android.content.Context;

/**
 * The context and SharedPreferences name the tool keeps its settings under.
 */
public final class PreferenceCache {
    public final Context context;
    public final String prefsName;

    public PreferenceCache(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }
}
