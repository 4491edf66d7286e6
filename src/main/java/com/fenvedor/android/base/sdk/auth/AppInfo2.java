/*
 * Static lookups of the host app's identity. The two version getters share getPackageInfo, which
 * turns any lookup failure into null that they map to their defaults.
 */
package com.fenvedor.android.base.sdk.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's label, package and version, as sent with every auth request. A failed lookup
 * gives "" (or 0), never null.
 */
public class AppInfo2 {

    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is the older int field of PackageInfo.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package data, only the basic fields read here.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
