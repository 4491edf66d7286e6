/*
 * Turns numbers into text by parsing to double and asking SdkUtils.formatDecimal for two decimal
 * places; empty input gives "0".
 */
package com.brivivia.sdk.common.utils;

import android.text.TextUtils;

/**
 * 浮点类型格式化工具类 (最多保留两位小数)
 *
 */
public class NumberFormatUtils {

    public static String formatDouble(Double folat) {
        // A null Double becomes the text "null", which fails to parse, so formatTwoDecimals
        // returns it unchanged like any other unparseable input.
        return formatTwoDecimals(String.valueOf(folat));
    }

    public static String formatTwoDecimals(String f) {
        if (TextUtils.isEmpty(f)) {
            return "0";
        }
        try {
            double db = Double.parseDouble(f);
            return SdkUtils.formatDecimal(db, 2);
        } catch (Exception ex) {
            ex.printStackTrace();
            return f == null ? "" : f;
        }
    }
}
