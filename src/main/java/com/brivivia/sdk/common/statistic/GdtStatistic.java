/*
 * Wraps the static GDTAction and ActionUtils reporting API. init always stores the ids. Only when
 * the action set id and secret key are non-empty and the process is the main one does it
 * initialize the SDK, mark this class initialized and call start. Each report method is a no-op
 * until then.
 */
package com.brivivia.sdk.common.statistic;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class GdtStatistic {

    public static final String TAG = "sdkstatis";
    public static boolean initialized;
    public static Context appContext;
    public static String userActionSetId;
    public static String appSecretKey;
    public static String channelId;

    public static void setInitialized(boolean init) {
        initialized = init;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void reportCheckout() {
        if (!initialized) {
            return;
        }

        ActionUtils.onCheckout("product", "goods", "1", 1, false, "coin", "CNY", true);
    }

    public static void reportLogin() {
        if (!initialized) {
            return;
        }

        ActionUtils.onLogin("phone", true);
    }

    /**
     * A register also emits a login event through reportLogin, which repeats the initialized
     * check.
     */
    public static void reportRegister() {
        if (!initialized) {
            return;
        }

        ActionUtils.onRegister("phone", true);
        reportLogin();
    }

    /**
     * Null fields become empty strings, and a JSON failure yields an empty string.
     */
    public static String buildConfigJson() {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userActionSetID", userActionSetId == null ? "" : userActionSetId);
            jsonObject.put("appSecretKey", appSecretKey == null ? "" : appSecretKey);
            jsonObject.put("channelId", channelId == null ? "" : channelId);

            result = jsonObject.toString();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Has no try, so an exception from GDTAction.init reaches the caller. initialized is already
     * true when start() runs.
     */
    public static void init(Context context, String userActionSetID, String appSecretKey, String channelId) {
        appContext = context.getApplicationContext();
        GdtStatistic.userActionSetId = userActionSetID;
        GdtStatistic.appSecretKey = appSecretKey;
        GdtStatistic.channelId = channelId;

        if (TextUtils.isEmpty(userActionSetID) == false
                && TextUtils.isEmpty(appSecretKey) == false
                && SdkUtil.isMainProcess(context)) {
            GDTAction.init(appContext, userActionSetID, appSecretKey, channelId);
            LogUtil.d(TAG, "--✔initGdtSdk. userActionSetID=" + userActionSetID);
            setInitialized(true);

            GDTAction.start();
        }
    }

    /**
     * After the shouldReportPay filter, payMoney goes to onPurchase unchanged; the other arguments
     * are fixed literals.
     */
    public static void reportPurchase(int orderType, int payMoney) {
        if (!initialized) {
            return;
        }

        if (!StatisManager.shouldReportPay(orderType, payMoney)) {
            return;
        }

        ActionUtils.onPurchase("product", "goods", "1", 1,
                "wx", "CNY", payMoney, true);
    }

    /**
     * Sends a named action, using the one-argument overload when jsonObject is null.
     */
    public static void logAction(String actionType, JSONObject jsonObject) {
        if (!initialized) {
            return;
        }

        LogUtil.d(TAG, "--(广点通" + channelId + ")actionType=" + actionType);
        if (jsonObject == null) {
            GDTAction.logAction(actionType);
        } else {
            GDTAction.logAction(actionType, jsonObject);
        }
    }

}
