/*
 * Null-tolerant string checks: isBlank also counts whitespace-only text as blank, while isEmpty
 * does not.
 */
package com.torvovio.mixin.common;

public class StringUtils {
    public StringUtils() {
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
