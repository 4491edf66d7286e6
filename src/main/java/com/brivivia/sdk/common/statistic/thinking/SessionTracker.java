/*
 * Counts the application's started activities to decide when the app enters and leaves the
 * foreground, and opens or closes one session to match. register creates the singleton, which
 * starts a session at once. After that, the lifecycle callbacks call startSession, which does
 * nothing while a session is open, and call endSession when no started activity is left apart from
 * ones being recreated for a configuration change. When SdkUtil.isFromApp() is false, starting and
 * ending a session also drives account online duration in SdkEvents and role sessions in
 * RoleSessionManager. getSessionDuration measures elapsed time from the shared start timestamp.
 */
package com.brivivia.sdk.common.statistic.thinking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.brivivia.sdk.common.statistic.thinking.event.RoleSessionManager;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.utils.SdkUtil;

/**
 * 跟踪应用前后台会话，同时记录游戏在线时长
 *
 */
public class SessionTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Process-wide tracker set by the first register call and read by the static duration getters;
     * it stays null until that call.
     */
    public static SessionTracker instance;

    /**
     * 会话监听
     */
    public interface SessionListener {

        /**
         * 会话开始监听
         */
        void onSessionStart();

        /**
         * 会话结束监听
         */
        void onSessionEnd();
    }

    /**
     * Activities started and not yet stopped, not counting the stop/start pairs caused by
     * configuration changes.
     */
    public int activityCount = 0;
    /**
     * Set when an activity stops only to be recreated, so the matching onActivityStarted does not
     * increment the count. For example, rotating a single activity leaves the count at 1 and the
     * session open.
     */
    public boolean isChangingConfig = false;
    public boolean wasInBackground = false;
    public boolean isForeground = false;
    /**
     * Start of the open session in epoch milliseconds; 0 means no session is open.
     */
    public long sessionStartTime = 0;
    public SessionListener listener;

    public SessionTracker(SessionListener listener) {
        this.listener = listener;
        // The session opens here in the constructor, before any lifecycle callback is registered.
        startSession();
    }

    public static void register(Context context) {
        register(context, null);
    }

    public static void register(Context context, SessionListener listener) {
        // Only the first call builds the tracker; a listener passed on any later call is ignored.
        if (instance == null) {
            instance = new SessionTracker(listener);
        }

        // A context that is neither an Application nor an Activity registers no callbacks,
        // although the tracker and its session still exist.
        if(context instanceof Application) {
            Application application = (Application)context;
            application.registerActivityLifecycleCallbacks(instance);
        } else if (context instanceof Activity) {
            Activity activity = (Activity)context;
            activity.getApplication().registerActivityLifecycleCallbacks(instance);
        }
    }

    public final void startSession() {
        // This guard makes the repeated calls from the created, started and resumed callbacks
        // harmless. Only the first call after endSession records a new start time and notifies the
        // listener.
        if (sessionStartTime <= 0) {
            sessionStartTime = System.currentTimeMillis();
            if (!SdkUtil.isFromApp()) {
                SdkEvents.startAccountOnlineDuration();
                RoleSessionManager.startRoleSession();
            }

            if (listener != null) {
                listener.onSessionStart();
            }
        }
    }

    public final void endSession() {
        if (sessionStartTime > 0) {
            if (!SdkUtil.isFromApp()) {
                SdkEvents.endAccountOnlineDuration();
                RoleSessionManager.stopRoleSession();
            }

            if (listener != null) {
                listener.onSessionEnd();
            }
        }
        // The reset runs even when no session was open, so the next startSession always starts a
        // fresh one.
        sessionStartTime = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 会话未开始时在此开始
        startSession();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 当在后台运行时
        if (activityCount == 0 || !isForeground) {
            // Marks a return from the background when no activity was counted or the app is not
            // yet flagged foreground; onActivityResumed reads this flag.
            wasInBackground = true;
        }
        if (isChangingConfig) {
            isChangingConfig = false;
        } else {
            activityCount++;
            startSession();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 界面可见并且在前台时
        if(wasInBackground) {
            // The app is flagged foreground only while the screen is interactive. A resume with
            // the screen off leaves wasInBackground set, so a later resume can try again.
            if (isScreenOn(activity)) {
                isForeground = true;
            }
        }
        if (isForeground) {
            wasInBackground = false;
        }
        startSession();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop caused by a configuration change sets the flag and leaves the count unchanged.
        if (activity.isChangingConfigurations()) {
            isChangingConfig = true;
        } else {
            activityCount--;
            // The last started activity has stopped, so the app leaves the foreground and the
            // session closes, which fires onSessionEnd.
            if (activityCount == 0) {
                isForeground = false;
                endSession();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public final boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive is used from API 20 upward; older releases fall back to isScreenOn.
        return Build.VERSION.SDK_INT >= 20 ? powerManager.isInteractive() : powerManager.isScreenOn();
    }

    public final String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }

    /**
     * 获取当前会话的时长，用于统计游戏时长
     *
     * @return 会话时长，单位毫秒
     */
    public static long getSessionDuration() {
        // Returns 0 when there is no tracker or no open session.
        if (instance != null && instance.sessionStartTime > 0) {
            return System.currentTimeMillis() - instance.sessionStartTime;
        }
        return 0;
    }

    /**
     * 获取会话时长，单位秒
     * @return 会话时长
     */
    public static int getSessionDurationSeconds() {
        // Integer division truncates; for example, 65999 ms gives 65 seconds.
        return (int) (getSessionDuration() / 1000);
    }

}
