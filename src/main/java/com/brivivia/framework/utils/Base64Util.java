/*
 * Thin wrappers over android.util.Base64 that map null to an empty result; encode takes text as
 * UTF-8 bytes, and decode returns raw bytes.
 */
package com.brivivia.framework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64编解码(标准字母表，不换行)
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] decode(String str) {
        if (str == null) {
            return new byte[0];
        }
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
