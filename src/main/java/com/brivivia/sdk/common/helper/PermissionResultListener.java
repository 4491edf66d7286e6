/*
 * Handles the result of the regular permission request for FilePermissionFlow. Granted and denied
 * both record that the launch permission request happened and report the flow ready, so a denial
 * does not block login.
 */
package com.brivivia.sdk.common.helper;

import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.permission.OnPermissionListener;

/**
 * 权限结果监听（常规权限）
 * - 授予或拒绝后标记并透传
 */
public class PermissionResultListener implements OnPermissionListener {

    public final FilePermissionFlow flow;

    public PermissionResultListener(FilePermissionFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onPermissionGranted() {
        AppSettingPreferences.getInstance().setHasRequestedPermissionWhenLaunch(true);
        flow.notifyFlowReady(flow.activity);
    }

    @Override
    public void onPermissionDenied() {
        AppSettingPreferences.getInstance().setHasRequestedPermissionWhenLaunch(true);
        flow.notifyFlowReady(flow.activity);
    }
}
