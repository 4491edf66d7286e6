/*
 * Runnable that flattens one Plan into bytes through a pooled Parcel and stores them in the disk
 * cache under planId.
 */
package com.evtarix.emuclicklib.cache;

import android.os.Parcel;

import com.evtarix.emuclicklib.bean.Plan;

/**
 * Writes one plan, marshalled from a Parcel, to the disk cache under its id.
 */
public final class SavePlanTask implements Runnable {
    public final CacheManager cacheManager;
    public final String planId;
    public final Plan plan;

    public SavePlanTask(CacheManager cacheManager, String planId, Plan plan) {
        this.cacheManager = cacheManager;
        this.planId = planId;
        this.plan = plan;
    }

    @Override
    public void run() {
        // A missing cache, id or plan ends the task silently, with nothing written.
        if (cacheManager.cacheHelper == null || planId == null || plan == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        try {
            plan.writeToParcel(parcel, 0);
            cacheManager.cacheHelper.diskCache.put(planId, parcel.marshall());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The Parcel goes back to the pool even when writing or storing throws.
            parcel.recycle();
        }
    }
}
