/*
 * Keeps a process-wide record of which activities exist, which one is resumed and which are
 * paused, fed by Android lifecycle callbacks once registerCallbacks has attached them to the
 * Application. The query methods return null or false until registration succeeds. Activities
 * created before registration never enter the lists, so registration has to happen before the
 * activities callers want to see are created. createdActivities grows in creation order, and its
 * last element is treated as the top activity.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityTracker {

    /**
     * Lazily creates the shared tracker on the first call. The lock wraps only the construction,
     * and later calls return the stored instance.
     */
    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                instance = new ActivityTracker();
            }
        }
        return instance;
    }



    /**
     * 当前最上层的Activity
     *
     * @return
     */
    public Activity getTopActivity() {
        // registered is static and is set only by registerCallbacks, so nothing has been tracked
        // before that and null is returned directly.
        if (!registered) {
            return null;
        }
        if (createdActivities == null || 0 == createdActivities.size()) {
            return null;
        }

        // The last element is the most recently created activity that is still alive. For example,
        // create A, create B, then destroy B leaves A on top.
        return createdActivities.get(createdActivities.size() - 1);
    }

    /**
     * 当前处于前台展示的Activity
     *
     * @return
     */
    public Activity getCurrentActivity() {
        if (!registered) {
            return null;
        }
        // Set on resume and cleared in onActivityPaused when the paused activity is the recorded
        // one, so between a pause and the next resume this returns null.
        return resumedActivity;
    }

    /**
     * Returns true at once if already registered, so callbacks are never added twice. Returns
     * false for a null context, or when the application context is not an Application and the
     * context is not an Activity. The application-context path is tried first.
     */
    public boolean registerCallbacks(Context context) {
        if (registered) {
            return true;
        }
        if (null == context) {
            return false;
        }
        if (context.getApplicationContext() instanceof Application) {
            ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            registered = true;
            return true;
        }
        if (context instanceof Activity) {
            ((Activity)context).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            registered = true;
            return true;
        }

        return false;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isRegisteredAndTracked() {
        if (!registered) {
            return false;
        }
        else {
            // True when some activity is resumed, or when at least one sits between pause and
            // stop. False only when nothing is resumed and the paused list is empty.
            return !(resumedActivity == null && (pausedActivities == null || pausedActivities.size() == 0));
        }
    }

    public static ActivityTracker instance = null;


    public Activity resumedActivity;
    public List<Activity> createdActivities = new ArrayList<Activity>();
    public List<Activity> pausedActivities = new ArrayList<Activity>();
    /**
     * Static, while the lists belong to the instance; it is the guard that stops the callbacks
     * from being registered twice.
     */
    public static boolean registered = false;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Appended on creation and removed only on destruction, so list order reflects
            // creation time.
            createdActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Started and resumed remove the activity from the paused list, paused adds it, and
            // stopped removes it. The list therefore holds activities that are paused but not yet
            // stopped or resumed.
            pausedActivities.remove(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            pausedActivities.remove(activity);
            resumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            pausedActivities.add(activity);
            if (activity == resumedActivity) {
                resumedActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            pausedActivities.remove(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            createdActivities.remove(activity);
        }
    };
}
