/*
 * Callback that reports whether a permission request was granted or denied.
 */
package com.brivivia.sdk.permission;

/**
 * 权限申请结果。
 */
public interface OnPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
