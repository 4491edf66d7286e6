/*
 * Wraps the static BaiduAction SDK. init always stores the app id, key and channel in static
 * fields. It only starts the SDK, pushes the OAID and sets initialized when the id is positive,
 * the key is non-empty and the process is the main one. Each report method returns early until
 * initialized is true, then builds an action name and an optional JSONObject and passes them
 * through logAction. syncOaid can run itself again once, two seconds later on the main looper,
 * when the OAID is not resolved yet.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.utils.SdkUtil;

import org.json.JSONObject;

public class BaiduStatistic {

    public static boolean initialized;
    public static int level;
    public static int defaultLevel = 6;
    public static Handler mainHandler;

    public static Context appContext;

    public static long appId;
    public static String appKey;
    public static String channelId;

    /**
     * Starts true and is cleared by the delayed retry, so the retry in syncOaid fires at most once
     * unless setOaidRetryEnabled(true) is called again.
     */
    public static boolean oaidRetryEnabled = true;

    public static boolean setOaidRetryEnabled(boolean enable) {
        oaidRetryEnabled = enable;
        return enable;
    }

    public static void setInitialized(boolean init) {
        initialized = init;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reportLogin() {
        if (!initialized) {
            return;
        }

        String actionType = "LOGIN";
        logAction(actionType, null);
    }

    public static void reportRegister() {
        if (!initialized) {
            return;
        }

        String actionType = "REGISTER";
        logAction(actionType, null);
    }

    public static final String TAG = "sdkstatis";

    /**
     * Reads the resolved OAID from OaidHelper and hands it to BaiduAction when it is non-empty.
     * When it is empty and retries are enabled, it posts a task for two seconds later; that task
     * disables retries before calling syncOaid again. A second empty result therefore returns
     * without rescheduling.
     */
    public static void syncOaid() {
        String unionOaid = OaidHelper.getInstance().getOaidResolved();
        if (TextUtils.isEmpty(unionOaid)) {
            // retry once after a delay, the oaid may not be resolved yet
            if (oaidRetryEnabled) {
                LogUtil.d(TAG, "--baidu,unionOaid isEmpty,delayed reset");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(TAG, "--baidu,unionOaid ready reset");
                        setOaidRetryEnabled(false);
                        retrySyncOaid();
                    }
                }, 2000);
            }
        } else {
            BaiduAction.setOaid(unionOaid);
            LogUtil.d(TAG, "--✔baidu setOaid. unionOaid=" + unionOaid);
        }
    }

    public static void retrySyncOaid() {
        syncOaid();
    }

    /**
     * Serializes the stored config. A null key or channel becomes an empty string, appId stays
     * numeric, and any JSON failure is swallowed, so the result is then an empty string.
     */
    public static String buildConfigJson() {
        String result = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            jsonObject.put("appKey", appKey == null ? "" : appKey);
            jsonObject.put("channelId", channelId == null ? "" : channelId);

            result = jsonObject.toString();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * context must be non-null, since getApplicationContext runs before the try. The fields are
     * stored even when the SDK is not started, so buildConfigJson still reflects the arguments. An
     * exception inside the try is only logged and leaves initialized unchanged.
     */
    public static void init(Context context, long appId, String appKey, String channelId) {
        appContext = context.getApplicationContext();
        BaiduStatistic.appId = appId;
        BaiduStatistic.appKey = appKey;
        BaiduStatistic.channelId = channelId;
        mainHandler = new Handler(Looper.getMainLooper());

        try {
            if (BaiduStatistic.appId > 0 && TextUtils.isEmpty(BaiduStatistic.appKey) == false && SdkUtil.isMainProcess(appContext)) {
                BaiduAction.setPrintLog(true);
                BaiduAction.init(appContext, appId, appKey);
                BaiduAction.setActivateInterval(appContext, 7);
                BaiduAction.setPrivacyStatus(1);

                // Runs before setInitialized(true), so the OAID is handed over, or its retry
                // scheduled, before any report can pass the initialized check.
                syncOaid();

                LogUtil.d(TAG, "--✔initBaiduSdk. appId=" + appId);
                setInitialized(true);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "--✔initBaiduSdk failed. e=" + e.getMessage());
        }
    }

    public static void reportUpgrade(int updateLevel) {
        if (!initialized) {
            return;
        }

        try {
            String actionType = "UPGRADE";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("updateLevel", updateLevel);
            logAction(actionType, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Central gate for every report in this class: nothing is sent before init succeeded. A null
     * jsonObject selects the one-argument logAction overload.
     */
    public static void logAction(String actionType, JSONObject jsonObject) {
        if (!initialized) {
            return;
        }

        LogUtil.d(TAG, "--(百度" + channelId + ")actionType=" + actionType);
        if (jsonObject == null) {
            BaiduAction.logAction(actionType);
        } else {
            BaiduAction.logAction(actionType, jsonObject);
        }
    }

    public static void reportOrderComplete(int currencyAmount) {
        if (!initialized) {
            return;
        }

        try {
            String actionType = "COMPLETE_ORDER";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currencyAmount", currencyAmount);
            logAction(actionType, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportPurchase(int orderType, int payMoney) {
        if (!initialized) {
            return;
        }

        // StatisManager.shouldReportPay decides per order type and amount whether this purchase is
        // reported at all; payMoney is passed on unchanged.
        if (!StatisManager.shouldReportPay(orderType, payMoney)) {
            return;
        }

        try {
            String actionType = "PURCHASE";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("purchase_money", payMoney);
            logAction(actionType, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
