package com.brivivia.sdk.common.statistic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;

import org.json.JSONObject;

/**
 * Wrapper around the Toutiao conversion SDK ("ttSdkInfo"): takes appId and appName from the
 * loaded statistics config ("params"); reports nothing unless init found the SDK in the app (it
 * is not bundled with this SDK; StatisManager.hasToutiaoSdk) and the config holds both values.
 */
public class ConvertStatisHelper {

    public static final String TAG = "sdkstatis";
    public static boolean initialized;
    public static String appId;
    public static String appName;
    public static String channelId;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(String channel, Context context, Activity activity) {
        channelId = channel;
        try {
            JSONObject params = new JSONObject(new JSONObject(StatisManager.getSdkConfig()).optString("params"));
            appId = params.optString("appId");
            appName = params.optString("appName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName) && StatisManager.hasToutiaoSdk();
        LogUtil.d(TAG, "--initToutiao. appId=" + appId + ", appName=" + appName + ", channelId=" + channel
                + ", initialized=" + initialized);
    }

    /**
     * Null fields become "" in the JSON; returns "" if building fails.
     */
    public static String buildChannelJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId == null ? "" : appId);
            jsonObject.put("appName", appName == null ? "" : appName);
            jsonObject.put("channelId", channelId == null ? "" : channelId);
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The conversion SDK's device id; none without the SDK.
     */
    public static String getAdvertiserId() {
        return "";
    }

    public static void reportLogin(boolean success) {
        report("login", "success=" + success);
    }

    public static void reportRegister(boolean success) {
        report("register", "success=" + success);
    }

    public static void reportCheckout(boolean success, int amount) {
        report("checkout", "success=" + success + ", amount=" + amount);
    }

    public static void reportPurchase(int payType, boolean success, int amount) {
        if (!StatisManager.shouldReportPay(payType, amount)) {
            return;
        }
        report("purchase", "payType=" + payType + ", success=" + success + ", amount=" + amount);
    }

    public static void reportUpdateLevel(int level) {
        report("update_level", "level=" + level);
    }

    public static void report(String event, String detail) {
        if (!initialized) {
            return;
        }
        LogUtil.d(TAG, "--(头条" + channelId + ")" + event + " " + detail);
    }
}
