/*
 * Debug logging, forwarded to the native log function of YTBaseSdk.
 */
package com.fenvedor.android.base.sdk;

public class YTLog {
    public static void d(String msg) {
        YTBaseSdk.nativeLog(msg);
    }
}
