/*
 * Process-wide list of live pages kept in the order they were added, with the last element as the
 * top; every access is synchronized on the one instance.
 */
package com.brivivia.framework.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK页面栈：BaseActivity创建时加入、销毁时移除，栈顶为当前页面
 */
public class ActivityHolder {

    /**
     * Volatile so double-checked locking never publishes a half-built instance.
     */
    private static volatile ActivityHolder sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        if (sInstance == null) {
            synchronized (ActivityHolder.class) {
                if (sInstance == null) {
                    sInstance = new ActivityHolder();
                }
            }
        }
        return sInstance;
    }

    public synchronized void add(Activity activity) {
        if (activity != null) {
            // Removing first moves a page that is already listed to the top, instead of listing it
            // twice.
            mActivities.remove(activity);
            mActivities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 栈顶页面，没有时为null
     */
    public synchronized Activity getCurrentActivity() {
        if (mActivities.isEmpty()) {
            return null;
        }
        return mActivities.get(mActivities.size() - 1);
    }

    /**
     * 栈顶之下第n个页面（n=1为栈顶的前一个），超出范围为null
     */
    public synchronized Activity getActivityOfAfter(int n) {
        // Example with three pages: n=0 gives index 2, the top; n=1 gives index 1; n=3 gives -1,
        // so the result is null.
        int index = mActivities.size() - 1 - n;
        if (n < 0 || index < 0) {
            return null;
        }
        return mActivities.get(index);
    }

    /**
     * 关闭栈中所有页面
     */
    public void finishCurrAllActivities() {
        List<Activity> activities;
        synchronized (this) {
            // Copy and clear under the lock, then finish the pages outside it, so remove calls
            // made while pages finish find nothing left to remove.
            activities = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
