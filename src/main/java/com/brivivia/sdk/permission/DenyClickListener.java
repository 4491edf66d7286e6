/*
 * Click handler for PermissionActivity that reports a denial to the shared listener, clears the
 * static request state that activity keeps, and closes it.
 */
package com.brivivia.sdk.permission;

import android.view.View;

class DenyClickListener implements View.OnClickListener {
    private final PermissionActivity permissionActivity;

    public DenyClickListener(PermissionActivity permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    @Override
    public void onClick(View v) {
        //拒绝
        PermissionActivity.sOnPermissionListener.onPermissionDenied();
        PermissionActivity.sPermissions = null;
        PermissionActivity.sOnPermissionListener = null;
        permissionActivity.finish();
    }
}
