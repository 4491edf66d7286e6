/*
 * Process-wide access point to the plan disk cache, which returns stored plans as Parcels ready
 * for unmarshalling. The first getInstance call builds the single instance. If no app context is
 * set at that moment, cacheHelper stays null for the instance's lifetime and every lookup returns
 * null.
 */
package com.evtarix.emuclicklib.cache;

import android.content.Context;
import android.os.Parcel;

import com.evtarix.emuclicklib.base.AppContextHolder;

import java.io.File;

/**
 * Owns the disk cache of plans, in the app's cache folder. cacheHelper stays null while no
 * context is known.
 */
public final class CacheManager {

    public static CacheManager instance;
    public CacheHelper cacheHelper;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public CacheManager() {
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            cacheHelper = new CacheHelper(new File(context.getCacheDir(), "emu_click_plans"));
        }
    }

    /** The stored bytes of key in a Parcel at position 0, or null when nothing is stored. */
    public Parcel getCache(String key) throws Exception {
        if (cacheHelper == null || cacheHelper.diskCache == null) {
            return null;
        }
        return toParcel(cacheHelper.diskCache.get(key));
    }

    /**
     * unmarshall leaves the read position at the end of the data, so it is reset to 0 before
     * returning. The caller owns the pooled Parcel and should recycle it.
     */
    public static Parcel toParcel(byte[] data) {
        if (data == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        parcel.setDataPosition(0);
        return parcel;
    }
}
