/*
 * Static, mutable settings read at the moment of use, so a change affects later calls; allowLog is
 * package-private and reached through its accessors.
 */
package com.torvovio.core;

/**
 * Global settings of the pay SDK.
 */
public class SDKConfig {
    /** "1": RSA signs and AES encrypts; "2": SM2 signs and SM4 encrypts. */
    public static String signType = "1";
    /** How many times a result or report is sent before giving up. */
    public static int queryTimes = 3;
    /** Server environment; the prefix of the NativeUtils URL names. */
    public static String serverEnv = "PROD";

    /**
     * False by default.
     */
    static boolean allowLog;

    public static void setAllowLog(boolean allowLog) {
        SDKConfig.allowLog = allowLog;
    }

    public static boolean isAllowLog() {
        return allowLog;
    }
}
