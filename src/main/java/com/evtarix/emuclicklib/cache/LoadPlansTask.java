/*
 * Runnable that turns every file in the cache directory back into a Plan through its Parcelable
 * CREATOR. It delivers the whole list in one callback.
 */
package com.evtarix.emuclicklib.cache;

import android.os.Parcel;

import com.evtarix.emuclicklib.bean.Plan;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads every plan in the disk cache and hands the list to the callback.
 */
public final class LoadPlansTask implements Runnable {
    public final CacheHelper.DiskCache diskCache;
    public final CacheHelper.Callback2 callback;

    public LoadPlansTask(CacheHelper.DiskCache diskCache, CacheHelper.Callback2 callback) {
        this.diskCache = diskCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Plan> plans = new ArrayList<>();
        // Lists the directory instead of looking up keys, so every cached file is read, and each
        // read also refreshes that file's usage time. A null listing yields an empty list.
        File[] files = diskCache.cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    Parcel parcel = CacheManager.toParcel(diskCache.read(file));
                    if (parcel != null) {
                        plans.add(Plan.CREATOR.createFromParcel(parcel));
                        parcel.recycle();
                    }
                } catch (Exception e) {
                    // A file that fails to read or parse is logged and skipped, so the remaining
                    // plans still load.
                    e.printStackTrace();
                }
            }
        }
        // The callback runs on whichever thread ran this task.
        callback.onLoaded(plans);
    }
}
