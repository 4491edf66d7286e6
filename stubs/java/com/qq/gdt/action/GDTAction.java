package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent ad conversion SDK's entry point (a vendor ad service, not to be had).
 * Only the members the code calls. It keeps the ids it is given and logs each action; actions
 * before init are dropped; nothing is sent, and no ad click is ever attributed (getClickID null).
 */
public class GDTAction {
    private static final String TAG = "GDTAction";
    private static String userActionSetId;
    private static String channelId;
    private static boolean started;

    public static void init(Context context, String actionSetId, String secretKey, String channel) {
        userActionSetId = actionSetId;
        channelId = channel;
        Log.d(TAG, "init setId=" + actionSetId + " channel=" + channel);
    }

    public static void start() {
        started = userActionSetId != null;
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject params) {
        if (!started) {
            Log.w(TAG, "not started, dropped: " + actionType);
            return;
        }
        Log.d(TAG, actionType + (params == null ? "" : " " + params) + " channel=" + channelId);
    }

    public static String getClickID(Context context) {
        return null;
    }
}
