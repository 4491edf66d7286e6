/*
 * Formats dates and epoch milliseconds as text through three shared SimpleDateFormat instances, at
 * day, second and millisecond precision; the long and no-argument overloads wrap their input or
 * the current time in a Date and delegate.
 */
package com.brivivia.sdk.common.statistic.thinking.properties;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {

    /**
     * The digits and colons after the date are literal text to SimpleDateFormat, so the time part
     * is always printed as zeros while only the date comes from the value.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    public static final SimpleDateFormat millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static String formatMillis(Date date) {
        return millisFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatMillis(long millis) {
        return formatMillis(new Date(millis));
    }

    public static String formatDateTime(long millis) {
        return formatDateTime(new Date(millis));
    }

    public static String formatCurrentDate() {
        return formatDate(new Date());
    }

    public static String formatCurrentMillis() {
        return formatMillis(new Date());
    }

    public static String formatCurrentDateTime() {
        return formatDateTime(new Date());
    }
}
