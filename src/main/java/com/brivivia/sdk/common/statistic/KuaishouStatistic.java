/*
 * Wraps the static TurboAgent API. init configures it from the app id, name and channel. On
 * success in the main process, it sets initialized and subscribes to activity lifecycle events.
 * The resume and pause callbacks then feed page reports automatically, while active, register,
 * upgrade, order and pay reports are called directly. Each report returns early until initialized
 * is true and catches and prints any exception from TurboAgent.
 */
package com.brivivia.sdk.common.statistic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import org.json.JSONObject;

public class KuaishouStatistic {

    public static final String TAG = "sdkstatis";
    public static boolean initialized;
    public static Context appContext;

    public static String appId;
    public static String appName;
    public static String channelId;

    public static void setInitialized(boolean init) {
        initialized = init;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reportActive() {
        if (!initialized) {
            return;
        }

        try {
            TurboAgent.onAppActive();
            LogUtil.d(TAG, "--(快手" + channelId + ")激活onAppStart");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportRegister() {
        if (!initialized) {
            return;
        }

        try {
            TurboAgent.onRegister();
            LogUtil.d(TAG, "--(快手" + channelId + ")注册onEventRegister");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context returns before anything is stored. The catch resets initialized to false, so
     * an exception from the lifecycle registration also undoes the true value set just before it.
     */
    public static void init(Context context, String appId, String appName, String channelId) {
        if (context == null) {
            return;
        }

        appContext = context.getApplicationContext();
        KuaishouStatistic.appId = appId;
        KuaishouStatistic.appName = appName;
        KuaishouStatistic.channelId = channelId;

        try {
            if (TextUtils.isEmpty(appId) == false
                    && TextUtils.isEmpty(appName) == false
                    && SdkUtil.isMainProcess(context)) {
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(appContext)
                        .setAppId(appId)
                        .setAppName(appName)
                        .setAppChannel(channelId)
                        .setEnableDebug(true)
                        .build());
                LogUtil.d(TAG, "--✔initKuaishouSdk. appId=" + appId
                        + ", appName=" + appName + ",channelId=" + channelId);
                setInitialized(true);

                // Receives the original context, not appContext. Callbacks are registered only
                // when the caller passed the Application itself; an Activity argument registers
                // nothing.
                registerLifecycleCallbacks(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setInitialized(false);
        }
    }

    /**
     * Invoked from the lifecycle callback on every resume once registered; a null activity is
     * ignored.
     */
    public static void reportPageResume(Activity activity) {
        if (!initialized) {
            return;
        }
        if (activity == null) {
            return;
        }

        try {
            TurboAgent.onPageResume(activity);
            LogUtil.d(TAG, "--(快手" + channelId + ")游戏时长onActivityResume");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportUpgrade(int updateLevel) {
        if (!initialized) {
            return;
        }

        try {
            TurboAgent.onGameUpgradeRole(updateLevel);
            LogUtil.d(TAG, "--(快手" + channelId + ")升级onEventUpdateLevel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * payMoney is divided by 100 with integer truncation before both the shouldReportPay check and
     * onPay. For example, 650 becomes 6 and 99 becomes 0, so the filter sees the reduced value.
     */
    public static void reportPurchase(int orderType, int payMoney) {
        if (!initialized) {
            return;
        }

        payMoney = payMoney / 100;
        if (!StatisManager.shouldReportPay(orderType, payMoney)) {
            return;
        }

        try {
            TurboAgent.onPay(payMoney);
            LogUtil.d(TAG, "--(快手" + channelId + ")支付onEventPurchase,(元):" + payMoney);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * orderMoney reaches onOrderSubmit as given, without the division by 100 applied in
     * reportPurchase.
     */
    public static void reportOrderSubmit(int orderMoney) {
        if (!initialized) {
            return;
        }

        try {
            TurboAgent.onOrderSubmit(orderMoney);
            LogUtil.d(TAG, "--(快手" + channelId + ")下单onEventCheckOut");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPagePause(Activity activity) {
        if (!initialized) {
            return;
        }
        if (activity == null) {
            return;
        }

        try {
            TurboAgent.onPagePause(activity);
            LogUtil.d(TAG, "--(快手" + channelId + ")游戏时长onActivityPause");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null fields become empty strings, and a JSON failure yields an empty string.
     */
    public static String buildConfigJson() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId == null ? "" : appId);
            jsonObject.put("appName", appName == null ? "" : appName);
            jsonObject.put("channelId", channelId == null ? "" : channelId);

            result = jsonObject.toString();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Only onActivityResumed and onActivityPaused do work. The callback object is never
     * unregistered, so calling this twice would send each page report twice.
     */
    public static void registerLifecycleCallbacks(Context context) {
        if (context instanceof Application) {
            ((Application)context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    reportPageResume(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    reportPagePause(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

}
