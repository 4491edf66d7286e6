/*
 * Gives two static checks: whether the primary ABI is x86, and whether the build looks rooted or
 * debuggable, judged from its properties, build tags and su binaries.
 */
package com.brivivia.sdk.common.utils.anticheat.util;

import android.os.Build;

import com.brivivia.sdk.common.utils.anticheat.emulator.SystemPropertyReader;

import java.io.File;
import java.util.Locale;

/**
 * System-level checks: a PC (x86) kernel under the app, and a rooted or debug build.
 */
public class SystemChecker {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /**
     * True when the device's primary ABI is x86, as on PC-hosted Android.
     */
    public static boolean isPcKernel() {
        // Uses the first SUPPORTED_ABIS entry and falls back to CPU_ABI only when that array is
        // null or empty. "x86_64" also starts with "x86".
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
        return abi != null && abi.toLowerCase(Locale.ROOT).startsWith("x86");
    }

    /**
     * True on a debuggable or insecure build, one signed with test keys, or one with an su binary.
     */
    public static boolean isAbnormalSystem() {
        SystemPropertyReader properties = SystemPropertyReader.getInstance();
        // Either property is enough to return true. A missing property is null and triggers
        // neither test.
        if ("1".equals(properties.getSystemProperty("ro.debuggable")) || "0".equals(properties.getSystemProperty("ro.secure"))) {
            return true;
        }
        // Substring test, so any tag list that contains "test-keys" matches.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
