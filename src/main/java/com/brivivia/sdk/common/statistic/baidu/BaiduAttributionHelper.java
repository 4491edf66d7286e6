/*
 * Passes the context to one helper of the Baidu action library and returns that result only when a
 * second helper accepts it; otherwise it returns an empty string.
 */
package com.brivivia.sdk.common.statistic.baidu;

import android.content.Context;

import com.baidu.mobads.action.i.o;

/**
 * Baidu attribution: the app market's install referrer, when it marks a Baidu ad click
 * ("source=baidu"), identifies that click.
 */
public class BaiduAttributionHelper {

    /**
     * The Baidu-marked referrer, or "" when the install did not come from a Baidu ad.
     */
    public static String getClickId(Context context) {
        String referrer = o.f(context);
        return o.a(referrer) ? referrer : "";
    }
}
