/*
 * Reports whether the app's assets contain the ad-limit flag file; the file is only opened and
 * closed, never read, and any failure to open it yields false.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

public class AdLimitChecker {

    private static final String AD_LIMIT_FLAG = "btgo_ad_limit_flag.cfg";

    public static boolean hasAdLimitFlag(Context context) {
        try {
            AssetManager am = context.getResources().getAssets();
            InputStream is = am.open(AD_LIMIT_FLAG);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
