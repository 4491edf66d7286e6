/*
 * Shows a top notice banner on the current activity again and again on a timer, driven by the
 * notice info in the promotion config. scheduleNoticeTimer checks the user setting, whether a
 * notice exists, the show count and the logged-in user, then posts NoticeTimerTask on a Handler
 * after a delay given in minutes. The task shows the notice, bumps the count and reschedules
 * itself through SdkCallbackDispatcher. All state is static and shared, and resetTimer clears it.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;
import android.os.Handler;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.core.SdkPromotionConfig;
import com.brivivia.sdk.common.entity.SdkTopNoticeMarqueeInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.google.gson.Gson;

/**
 * @desc : 公告栏计时器逻辑
 */
public class TopNoticeTimer {
    /**
     * Created lazily on the thread that first schedules; a no-argument Handler binds to that
     * thread's Looper.
     */
    public static Handler handler;
    public static NoticeTimerTask timerTask;
    //发起计时时的用户id
    public static String currentUserId = "";
    /**
     * Number of task runs since the last reset, compared against getMaxShowCount.
     */
    public static int showCount;
    public static String TAG = "SdkTopNoticeWindowTimer";


    public static class NoticeTimerTask implements Runnable {
        @Override
        public void run() {
            refreshTopNotice();
            incrementShowCount();
            // Rescheduled with isVisible false, so every later round uses the other-interval
            // delay.
            SdkCallbackDispatcher.post(new Runnable() {
                @Override
                public void run() {
                    //按间隔时间安排下一条顶部通知
                    scheduleNoticeTimer(false);
                }
            });
        }
    }

    /**
     * 刷新顶部通知框
     */
    public static void refreshTopNotice() {
        TopNoticeTimer.showTopNoticeWindow();
    }

    /**
     * 顶部通知显示次数
     */
    public static int incrementShowCount() {
        // Post-increment: with showCount 0 this returns 0 and leaves it at 1.
        return showCount++;
    }

    public static int getMaxShowCount() {
        // Defaults to 0 without notice info, so scheduling stops at the count check.
        int maxCount = 0;
        SdkTopNoticeMarqueeInfo info = SdkPromotionConfig.getInstance().getTopNoticeInfo();
        if (info != null) {
            maxCount = info.getMaxShowTimes();
        }
        return maxCount;
    }

    //获取通知信息
    public static SdkTopNoticeMarqueeInfo getTopNoticeInfo() {
        return SdkPromotionConfig.getInstance().getTopNoticeInfo();
    }

    //是否有顶部通知消息
    public static boolean hasTopNotice() {
        return SdkPromotionConfig.getInstance().getTopNoticeInfo() != null;
    }

    /**
     * 隐藏顶部通知信息
     */
    public static void hideTopNoticeWindow() {
        LogUtil.d(TAG, "hideTopNoticeWindow");
        Activity currentActivity = BtgoSdk.getCurrentActivity();
        if (currentActivity != null) {
            FloatViewNoticeHelper.getInstance(currentActivity).hide();
        }
    }

    /**
     * 显示顶部通知信息
     */
    public static void showTopNoticeWindow() {
        LogUtil.d(TAG, "showTopNoticeWindow");
        Activity currentActivity = BtgoSdk.getCurrentActivity();
        if (currentActivity != null) {
            SdkTopNoticeMarqueeInfo info = getTopNoticeInfo();
            if (info == null) {
                return;
            }
            FloatViewNoticeHelper.getInstance(currentActivity).show(info);
        }
    }

    /**
     * 获取延时秒数
     *
     * @param isVisible true 表示首次发起，false 表示后续轮播
     */
    public static int getDelaySeconds(boolean isVisible) {
        // Minutes from config become seconds, e.g. firstTimeInterval 2 gives 120; -1 without
        // notice info tells the caller to stop.
        int seconds = -1;
        SdkTopNoticeMarqueeInfo info = SdkPromotionConfig.getInstance().getTopNoticeInfo();
        if (info != null) {
            if (isVisible) { // 首次发起，使用第一次弹出的延时
                seconds = info.getFirstTimeInterval() * 60;
            } else { // 否则使用弹出间隔时间
                seconds = info.getOtherTimeInterval() * 60;
            }
        }
        return seconds;
    }

    /**
     * 发起消息轮播的延时任务
     *
     * @param isVisible true 表示登录成功后首次发起，false 表示后续轮播
     */
    public static void scheduleNoticeTimer(final boolean isVisible) {
        //是否允许显示顶部通知
        if (!AppSettingPreferences.getInstance().shouldShowPmdTopNotice()) {
            resetTimer(true);
            LogUtil.d(TAG, "关闭超过三次则三天内不再显示");
            return;
        }

        //查看是否有通知公告的数据
        if (!TopNoticeTimer.hasTopNotice()) {
            resetTimer(true);
            LogUtil.d(TAG, "没有通知消息");
            return;
        }

        // 如果显示超出最大次数，则不再轮播
        if (showCount >= getMaxShowCount()) {
            // Passes false, so the last notice stays visible while the timer state, including
            // showCount, is cleared.
            resetTimer(false);
            LogUtil.d(TAG, "超过最大次数");
            return;
        }

        //首次发起时记录当前用户
        if (isVisible) {
            //保存当前用户信息
            currentUserId = UserManager.getUserSuffix();
            LogUtil.d(TAG, "登录成功开始计时器 sCurrentUserId = " + currentUserId + " 内容：" + new Gson().toJson(SdkPromotionConfig.getInstance().getTopNoticeInfo()));
        }

        // 如果切换了用户则停止计时，这边判断的用户登录后保存在currentUserId
        if (!UserManager.getUserSuffix().equals(currentUserId)) {
            // On the first scheduling the user just stored always matches; on later rounds a
            // different user suffix stops the timer and hides the window.
            resetTimer(true);
            LogUtil.d(TAG, "切换用户，停止计时器");
            return;
        }

        int delaySeconds = getDelaySeconds(isVisible);
        if (delaySeconds < 0) {
            resetTimer(true);
            LogUtil.d(TAG, "延时时间小于0");
            return;
        }

        // 创建Handler
        if (timerTask == null) {
            // Task and handler are reused, and pending callbacks are removed before posting, so at
            // most one timer is ever pending.
            timerTask = new NoticeTimerTask();
        }
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacks(timerTask);
        }

        // 发起延时任务
        LogUtil.d(TAG, "发起延时任务 " + delaySeconds + "秒");
        // Seconds are widened to milliseconds as a long, e.g. 120 becomes 120000.
        handler.postDelayed(timerTask, delaySeconds * 1000L);
    }

    // 关闭计时器
    public static void resetTimer(boolean isCloseWindow) {
        // Clears all shared state, so the next scheduleNoticeTimer(true) starts with a new
        // handler, task, zero count and freshly stored user.
        if (handler != null && timerTask != null) {
            handler.removeCallbacks(timerTask);
        }
        timerTask = null;
        handler = null;
        showCount = 0;
        currentUserId = "";
        if (isCloseWindow) {
            hideTopNoticeWindow();
        }
    }
}
