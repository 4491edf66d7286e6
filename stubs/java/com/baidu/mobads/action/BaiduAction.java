package com.baidu.mobads.action;

import android.content.Context;

import com.baidu.mobads.action.i.g;
import com.baidu.mobads.action.i.o;

import org.json.JSONObject;

/**
 * Stand-in for the vendor's conversion-tracking SDK entry point, which can't be had (an ad
 * service). Only the members the code calls. Its settings fill the shared state d.t() that the
 * helpers in com.baidu.mobads.action.i read; init records the first launch; actions are only
 * logged, nothing is sent.
 */
public class BaiduAction {

    public static void setPrintLog(boolean printLog) {
        d.t().printLog = printLog;
    }

    public static void init(Context context, long appId, String appKey) {
        d state = d.t();
        state.context = context.getApplicationContext();
        state.appId = appId;
        state.appKey = appKey;
        o.h(state.context);
        g.a("init appId=" + appId);
    }

    public static void setActivateInterval(Context context, int days) {
        d.t().activateInterval = days;
    }

    /** 1 = the user agreed: device, network and IP data may then be read. */
    public static void setPrivacyStatus(int status) {
        d.t().privacyStatus = status;
        d.t().n = status == 1;
    }

    public static void setOaid(String oaid) {
        d.t().oaid = oaid;
    }

    public static void logAction(String actionType) {
        logAction(actionType, null);
    }

    public static void logAction(String actionType, JSONObject params) {
        if (d.t().e() == null) {
            g.a("logAction before init: " + actionType);
            return;
        }
        g.a("logAction " + actionType + (params == null ? "" : " " + params)
                + " network=" + o.b() + " oaid=" + d.t().oaid);
    }
}
