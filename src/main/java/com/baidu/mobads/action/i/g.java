/*
 * Writes a debug line under a fixed tag, only when the shared instance's print flag is true.
 */
package com.baidu.mobads.action.i;

import android.util.Log;

/**
 * Debug log of the action SDK, written only while BaiduAction.setPrintLog(true) is in force.
 */
public class g {
    public static void a(String msg) {
        if (com.baidu.mobads.action.d.t().isPrintLog()) {
            Log.d("BaiduAction", msg);
        }
    }
}
