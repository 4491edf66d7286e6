package com.qq.gdt.action;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad conversion SDK's standard actions (vendor, not to be had). Only the
 * members the code calls; each logs its action through GDTAction with the given values.
 */
public class ActionUtils {

    public static void onCheckout(String contentType, String contentName, String contentId, int number,
                                  boolean virtualCurrency, String virtualCurrencyType, String currency, boolean success) {
        GDTAction.logAction("COMPLETE_ORDER", json("content_type", contentType, "content_name", contentName,
                "content_id", contentId, "number", number, "virtual_currency", virtualCurrency,
                "virtual_currency_type", virtualCurrencyType, "currency", currency, "success", success));
    }

    public static void onLogin(String method, boolean success) {
        GDTAction.logAction("LOGIN", json("method", method, "success", success));
    }

    public static void onRegister(String method, boolean success) {
        GDTAction.logAction("REGISTER", json("method", method, "success", success));
    }

    public static void onPurchase(String contentType, String contentName, String contentId, int number,
                                  String channel, String currency, int value, boolean success) {
        GDTAction.logAction("PURCHASE", json("content_type", contentType, "content_name", contentName,
                "content_id", contentId, "number", number, "channel", channel, "currency", currency,
                "value", value, "success", success));
    }

    private static JSONObject json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
