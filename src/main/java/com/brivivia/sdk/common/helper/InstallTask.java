/*
 * Runnable that tries a silent install of one APK, falls back to the normal installer, reports
 * through the helper's listener and updates the helper's shared tables.
 */
package com.brivivia.sdk.common.helper;

import com.brivivia.framework.utils.PackageUtil;

public class InstallTask implements Runnable {
    public final int versionCode;
    public final String packageName;
    public final String filePath;
    public final InstallHelper installHelper;

    public InstallTask(InstallHelper installHelper, String filePath, String packageName, int versionCode) {
        this.installHelper = installHelper;
        this.filePath = filePath;
        this.packageName = packageName;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        if (InstallHelper.getListener(installHelper) != null)
            InstallHelper.getListener(installHelper).onInstallStart(filePath, packageName, versionCode);
        // The in-progress mark is cleared as soon as the silent attempt returns, whatever its
        // result. Any state other than STATE_SUCCESS, for example STATE_ERROR, falls back to the
        // normal installer, records the path and fires onNormalInstall; success fires
        // onInstallSuccess without recording the path.
        int installState = PackageUtil.installSilent(InstallHelper.getContext(), filePath);
        InstallHelper.getInstallingPackages().remove(packageName);
        if (installState != InstallHelper.STATE_SUCCESS) {
            PackageUtil.installNormal(InstallHelper.getContext(), filePath);
            InstallHelper.getInstalledPaths().put(packageName, filePath);
            if (InstallHelper.getListener(installHelper) != null)
                InstallHelper.getListener(installHelper).onNormalInstall(filePath, packageName, versionCode);
        } else if (InstallHelper.getListener(installHelper) != null) {
            if (installState == InstallHelper.STATE_SUCCESS)
                InstallHelper.getListener(installHelper).onInstallSuccess(filePath, packageName, versionCode);
            else
                InstallHelper.getListener(installHelper).onInstallFailed(filePath, packageName, versionCode, installState);
        }
    }
}
