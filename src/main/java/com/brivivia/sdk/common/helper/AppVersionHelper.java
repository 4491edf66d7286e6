package com.brivivia.sdk.common.helper;

import android.content.pm.PackageInfo;

import com.brivivia.framework.FwManager;

/**
 * @desc 宿主应用的版本号与版本名
 */
public class AppVersionHelper {
    private static AppVersionHelper instance;
    private int versionCode;
    private String versionName = "";

    public static synchronized AppVersionHelper getInstance() {
        if (instance == null) {
            instance = new AppVersionHelper();
        }
        return instance;
    }

    private AppVersionHelper() {
        try {
            PackageInfo info = FwManager.getContext().getPackageManager()
                    .getPackageInfo(FwManager.getContext().getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
