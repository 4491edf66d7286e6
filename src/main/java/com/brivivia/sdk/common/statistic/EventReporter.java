/*
 * Sends statistics reports through StatisReportTask on a shared cached thread pool, so callers do
 * not wait on the network. Activation and privacy-consent reports retry on failure: the worker
 * posts a delayed message to a static Handler, whose callback calls the same report method again,
 * until a per-type counter runs out. Success instead stores a flag in AppSettingPreferences. Other
 * reports are one-shot and ignore the result.
 */
package com.brivivia.sdk.common.statistic;

import android.os.Handler;
import android.os.Message;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.remote.task.StatisReportTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计事件上报
 */
public class EventReporter {
    //激活上报(重试)消息
    public static final int MSG_REPORT_ACTIVATE = 1001;
    //同意隐私协议上报(重试)消息
    public static final int MSG_REPORT_PRIVACY_AGREE = 1002;
    //最大重试次数
    public static final int MAX_RETRY_COUNT = 3;
    /**
     * A cached pool gives each queued report an idle or new thread, so reports do not line up
     * behind a slow one.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The retry counters start at 1 and only grow. Nothing here resets them, so each retry budget
     * is spent once per process.
     */
    public static int activateRetryCount = 1;
    public static int privacyRetryCount = 1;
    /**
     * Built with only a callback, so it posts to the Looper of the thread that first loads this
     * class. Delayed retries arrive there and are then handed back to the executor.
     */
    public static final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            if (what == MSG_REPORT_ACTIVATE) {
                EventReporter.reportActivate();
                return true;
            }
            if (what == MSG_REPORT_PRIVACY_AGREE) {
                EventReporter.reportPrivacyAgree();
                return true;
            }
            return false;
        }
    });

    public static int nextActivateRetryCount() {
        // Post-increment returns the value before counting: 1, then 2, then 3.
        return activateRetryCount++;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int nextPrivacyRetryCount() {
        return privacyRetryCount++;
    }

    /**
     * 上报同意隐私协议，失败时延时重试
     */
    public static void reportPrivacyAgree() {
        LogUtil.d("同意隐私协议上报 -->");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A false isSuccess schedules a retry 5 seconds later. An exception goes to
                    // the catch below and is not retried.
                    if (!new StatisReportTask().report(25, "0", "").isSuccess()) {
                        // With the counter starting at 1, the first two failures return 1 and 2
                        // and retry, and the third returns 3 and stops, so there are three
                        // attempts at most.
                        if (EventReporter.nextPrivacyRetryCount() < MAX_RETRY_COUNT) {
                            EventReporter.getHandler().sendEmptyMessageDelayed(MSG_REPORT_PRIVACY_AGREE, 5000L);
                        }
                    } else {
                        LogUtil.d("同意隐私协议上报成功");
                        AppSettingPreferences.getInstance().setHasReportedStatisAgreePrivacy(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报应用激活，失败时延时重试
     */
    public static void reportActivate() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same retry scheme as reportPrivacyAgree, using type 23 and the activation
                    // counter.
                    if (!new StatisReportTask().report(23, "0", "").isSuccess()) {
                        if (EventReporter.nextActivateRetryCount() < MAX_RETRY_COUNT) {
                            EventReporter.getHandler().sendEmptyMessageDelayed(MSG_REPORT_ACTIVATE, 5000L);
                        }
                    } else {
                        LogUtil.d("应用激活上报成功");
                        AppSettingPreferences.getInstance().setHasReportedStatisActivation(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void sendReport(int type) {
        // The defaults are value "0" and an empty extra.
        sendReport(type, "0", "");
    }

    public static void sendReport(int type, String value) {
        sendReport(type, value, "");
    }

    public static void sendReport(final int type, final String value, final String extra) {
        EventReporter.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is ignored: these reports get no retry and no success flag.
                    new StatisReportTask().report(type, value, extra);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报游戏下载失败日志
     *
     * @param log 日志内容
     */
    public static void reportDownloadFailLog(final String log) {
        LogUtil.d("上报游戏下载失败日志 -->");
        EventReporter.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Type 2 with the log as extra. A failed report is not retried, and an
                    // exception is only printed.
                    if (new StatisReportTask().report(2, "0", log).isSuccess()) {
                        LogUtil.d("上报游戏下载失败日志成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
