/*
 * Click handler that re-runs PermissionActivity.requestPermissions, which asks again for only the
 * permissions still missing, or reports the result and finishes.
 */
package com.brivivia.sdk.permission;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private final PermissionActivity permissionActivity;

    public RetryClickListener(PermissionActivity permissionActivity) {
        this.permissionActivity = permissionActivity;
    }

    @Override
    public void onClick(View v) {
        permissionActivity.requestPermissions();
    }
}
