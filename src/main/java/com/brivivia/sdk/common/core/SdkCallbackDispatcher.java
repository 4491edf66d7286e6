/*
 * Forwards login, payment and ad results to listeners that are fetched from BtgoSdk at the moment
 * each posted Runnable runs, always on the main thread. Every notify method returns as soon as it
 * has posted, so callers never wait for game code. Login also tracks the last user id in the
 * process, so an account switch is reported before the success callback.
 */
package com.brivivia.sdk.common.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.api.IAdListener;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.api.SdkAdResultInfo;

/**
 * 把登录、支付、广告结果交给游戏在 BtgoSdk 中设置的监听，始终在主线程回调；
 * 没有设置监听时忽略。也提供主线程的 post/postDelayed。
 */
public final class SdkCallbackDispatcher {
    /** 广告开始播放时通过 onAdControlOrStatusChange 报告的状态 */
    public static final int AD_STATUS_START = 0;
    /** onAdResult 的“广告看完”结果码 */
    public static final int AD_RESULT_COMPLETE = 1;

    /**
     * A handler separate from MainHandler's but bound to the same main Looper, so removeCallbacks
     * here only cancels Runnables posted through this class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SdkCallbackDispatcher() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** 本进程上一次登录成功的用户 */
    private static String lastUserId;

    /**
     * 登录完成：回调游戏的 onLoginSuccess（本进程上次登录的是另一个用户时先回调 onSwitchAccount）；
     * showFloat 为 true 时随后显示悬浮窗。
     */
    public static void notifyLoginSuccess(final String userId, final String token, final boolean showFloat) {
        // The previous id is captured and lastUserId updated on the calling thread before posting,
        // so switch detection follows the order of notify calls. Logins as a, then b, then b again
        // report onSwitchAccount(a, b) once, and the third login only triggers onLoginSuccess.
        final String previousUserId = lastUserId;
        lastUserId = userId;
        post(new Runnable() {
            @Override
            public void run() {
                OnLoginListener listener = BtgoSdk.getLoginListener();
                if (listener != null) {
                    // An exception thrown by the listener is caught here, so the float-view
                    // broadcast below still goes out.
                    try {
                        if (previousUserId != null && !previousUserId.equals(userId)) {
                            listener.onSwitchAccount(previousUserId, userId);
                        }
                        listener.onLoginSuccess(userId, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (showFloat) {
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHOW_FLOAT_VIEW));
                }
            }
        });
    }

    public static void notifyPayFailed(final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                OnPayListener listener = BtgoSdk.getPayListener();
                if (listener != null) {
                    listener.onPayFailed(message);
                }
            }
        });
    }

    public static void notifyPayCancel() {
        post(new Runnable() {
            @Override
            public void run() {
                OnPayListener listener = BtgoSdk.getPayListener();
                if (listener != null) {
                    listener.onPayCancel();
                }
            }
        });
    }

    /**
     * 激励视频开始播放（appId 为广告所属应用，仅作记录）。
     */
    public static void notifyAdStart(String appId) {
        post(new Runnable() {
            @Override
            public void run() {
                IAdListener listener = BtgoSdk.getAdListener();
                if (listener != null) {
                    // Reports status AD_STATUS_START together with a newly constructed
                    // SdkAdResultInfo.
                    listener.onAdControlOrStatusChange(AD_STATUS_START, new SdkAdResultInfo());
                }
            }
        });
    }

    /**
     * 激励视频已看满时长，奖励解锁。
     */
    public static void notifyAdComplete(String appId) {
        post(new Runnable() {
            @Override
            public void run() {
                IAdListener listener = BtgoSdk.getAdListener();
                if (listener != null) {
                    listener.onAdResult(AD_RESULT_COMPLETE);
                }
            }
        });
    }
}
