/*
 * Turns install callbacks from InstallHelper into INSTALL_STATE_CHANGED broadcasts whose state
 * code is 1 on start, 2 on success, 3 on failure and 4 for a normal install; each carries the
 * package name, version code and file path. On success the package file is deleted before the
 * broadcast, and on failure a toast message is chosen from the error code.
 */
package com.brivivia.sdk.common.download;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.helper.InstallHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 安装状态监听器
 *
 */
public class InstallStateListener implements InstallHelper.InstallListener {

    @Override
    public void onInstallSuccess(String filePath, String pkgName, int appCode) {
        // 删除安装包
        FileUtil.deleteFile(filePath);
        // The path is still put in the intent after the file is deleted, so receivers must not
        // expect the file to exist.
        BroadcastUtil.sendBroadcast(InstallHelper.buildResultIntent(SDKActions.INSTALL_STATE_CHANGED, 2, pkgName, appCode, filePath));
    }

    @Override
    public void onInstallStart(String filePath, String pkgName, int appCode) {
        BroadcastUtil.sendBroadcast(InstallHelper.buildResultIntent(SDKActions.INSTALL_STATE_CHANGED, 1, pkgName, appCode, filePath));
    }

    @Override
    public void onNormalInstall(String filePath, String pkgName, int appCode) {
        BroadcastUtil.sendBroadcast(InstallHelper.buildResultIntent(SDKActions.INSTALL_STATE_CHANGED, 4, pkgName, appCode, filePath));
    }

    @Override
    public void onInstallFailed(String filePath, String pkgName, int appCode, int errorCode) {
        BroadcastUtil.sendBroadcast(InstallHelper.buildResultIntent(SDKActions.INSTALL_STATE_CHANGED, 3, pkgName, appCode, filePath));

        // 安装失败提示
        String msg;
        // Codes -2, -4, -7 and -12 each map to their own string resource; every other code,
        // including 0 or a positive value, gets the generic failure text.
        switch (errorCode) {
            case -2:
                msg = FwManager.getContext().getString(ResourceUtil.StringRes.installFailedMinus2);
                break;
            case -4:
                msg = FwManager.getContext().getString(ResourceUtil.StringRes.installFailedMinus4);
                break;
            case -7:
                msg = FwManager.getContext().getString(ResourceUtil.StringRes.installFailedMinus7);
                break;
            case -12:
                msg = FwManager.getContext().getString(ResourceUtil.StringRes.installFailedMinus12);
                break;
            default:
                msg = FwManager.getContext().getString(ResourceUtil.StringRes.installFailed);
                break;
        }

        ToastUtil.show(msg);
    }
}
