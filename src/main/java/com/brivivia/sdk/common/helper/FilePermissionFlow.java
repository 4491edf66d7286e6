/*
 * Bridges the file-permission step of the login flow into the regular permission request, and from
 * there into the flow's ready callback. Each file-permission outcome picks the two flags passed to
 * requestPermissionsWithOptions. The exception is a plain denial, which marks the launch request
 * as done and reports ready at once. PermissionResultListener reports ready after the regular
 * request, so every path ends in LoginFlowHelper's flow callback.
 */
package com.brivivia.sdk.common.helper;

import android.app.Activity;

import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.permission.FilePermissionActivity;
import com.brivivia.sdk.permission.PermissionActivity;

/**
 * 文件权限流程
 * - 处理文件权限结果
 * - 透传到常规权限请求
 */
public class FilePermissionFlow implements FilePermissionActivity.OnFilePermissionListener {

    public final Activity activity;
    public final String[] permissions;

    public FilePermissionFlow(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onFilePermissionGranted() {
        requestPermissionsWithOptions(true, false);
    }

    @Override
    public void onFilePermissionDenied(boolean isNeverAsk) {
        // A denial that may still be asked again skips the regular request; only the never-ask
        // case goes on to request the permissions.
        if (!isNeverAsk) {
            AppSettingPreferences.getInstance().setHasRequestedPermissionWhenLaunch(true);
            notifyFlowReady(activity);
        } else {
            requestPermissionsWithOptions(false, false);
        }
    }

    @Override
    public void onOldSystemBeforeR() {
        requestPermissionsWithOptions(false, true);
    }

    public final void requestPermissionsWithOptions(boolean needCheckSystem, boolean needEnterSettings) {
        PermissionActivity.checkAndRequestPermissions(activity, permissions, false, needCheckSystem, needEnterSettings,
                new PermissionResultListener(this));
    }

    public final void notifyFlowReady(Activity activity) {
        LoginFlowHelper.getFlowCallback().onReady();
    }
}
