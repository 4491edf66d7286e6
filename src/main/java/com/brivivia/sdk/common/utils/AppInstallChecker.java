/*
 * Detects whether certain apps are present on the device. checkInstalledApps probes three package
 * names once, using the context from FwManager, and caches the results in static flags. The
 * is...Installed getters only read those flags, so they report false until that check has run. The
 * scheme check in isAlipayInstalled is separate and asks the package manager on every call.
 */
package com.brivivia.sdk.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivivia.framework.FwManager;

/**
 * 应用是否安装检测类
 *
 */

public class AppInstallChecker {
    // 是否安装抖音极速版
    public static boolean douyinLiteInstalled = false;

    /**
     * Returns true when some activity can handle a VIEW intent for the fixed scheme URI; the
     * intent is only resolved, never launched.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static String douyinPackage = "com.ss.android.ugc.aweme";
    public static String douyinLitePackage = "com.ss.android.ugc.aweme.lite";
    public static String livePackage = "com.ss.android.ugc.live";

    public static boolean douyinInstalled = false;
    public static boolean liveInstalled = false;

    public static boolean isLiveInstalled() {
        return liveInstalled;
    }

    public static boolean isDouyinInstalled() {
        return douyinInstalled;
    }

    public static boolean isDouyinLiteInstalled() {
        return douyinLiteInstalled;
    }

    /**
     * 检查是否安装了抖音/小火山 极速版
     */
    public static void checkInstalledApps() {
        // Each probe has its own try block, so a package that is not found (getPackageInfo throws)
        // clears only its own flag and the other packages are still checked.
        Context context = FwManager.getContext();
        // 检查是否安装了抖音
        try {
            context.getPackageManager().getPackageInfo(douyinPackage, 0);
            douyinInstalled = true;
        } catch (Exception ex) {
            douyinInstalled = false;
        }

        // 检查是否安装了抖音极速版
        try {
            context.getPackageManager().getPackageInfo(douyinLitePackage, 0);
            douyinLiteInstalled = true;
        } catch (Exception ex) {
            douyinLiteInstalled = false;
        }


        // 检查是否安装了小火山
        try {
            context.getPackageManager().getPackageInfo(livePackage, 0);
            liveInstalled = true;
        } catch (Exception ex) {
            liveInstalled = false;
        }
    }
}
