/*
 * Finds the first occurrence of a substring and returns its start and end offsets, for use when
 * setting a span.
 */
package com.brivivia.sdk.common.utils;

/**
 * 在文本中查找子串的范围，供设置 Span 使用。
 */
public final class TextRangeUtil {

    private TextRangeUtil() {
    }

    /**
     * 返回 {start, end}（end 不含）；找不到或参数为空时返回 null，调用方据此不设置链接。
     */
    public static int[] findRange(String text, String sub) {
        if (text == null || sub == null || sub.isEmpty()) {
            return null;
        }
        int start = text.indexOf(sub);
        if (start < 0) {
            return null;
        }
        // The end offset is start plus the substring length, so "ab" in "xxab" gives {2, 4}.
        return new int[]{start, start + sub.length()};
    }
}
