/*
 * Requests Android's all-files-access permission and reports the outcome through an
 * OnFilePermissionListener. checkAndRequestPermissions answers at once when the device or the
 * app's target SDK is below 30, or when access is already held. Otherwise it stores the listener
 * in a static field and starts this activity. The activity shows two buttons: one opens the system
 * settings page for this package with startActivityForResult, after which onActivityResult
 * rechecks access and calls the listener; the other reports a direct refusal. The static listener
 * is the only state shared between the static entry point and the activity instance.
 */
package com.brivivia.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;

public class FilePermissionActivity extends Activity {
    /**
     * Request code that ties the settings-page result in onActivityResult back to
     * gotoSystemFilePermissionPage.
     */
    private final static int REQUEST_FILE_PERMISSION_CODE = 17;

    /**
     * Static because the activity is started by an Intent and cannot receive the listener
     * directly; onActivityResult sets it to null after reporting.
     */
    private static OnFilePermissionListener sOnFilePermissionListener;

    public static void checkAndRequestPermissions(Activity activity, OnFilePermissionListener onFilePermissionListener) {
        // Either argument being null returns without any callback.
        if (activity == null || onFilePermissionListener == null) {
            return;
        }
        final Context context = activity;
        final PackageInfo packageInfo = SdkUtils.getCurrentPackageInfo(context);
        int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        // Both checks must pass to go on: the device must run API 30 or higher and the app must
        // target 30 or higher. For example, a device on 31 with targetSdkVersion 29 takes the
        // onOldSystemBeforeR path.
        if (Build.VERSION.SDK_INT < 30 || targetSdkVersion < 30) {
            onFilePermissionListener.onOldSystemBeforeR();
            return;
        }
        // Stored before the check so that both the immediate grant below and the activity started
        // below read the same listener.
        sOnFilePermissionListener = onFilePermissionListener;
        if (Environment.isExternalStorageManager()) {
            sOnFilePermissionListener.onFilePermissionGranted();
        } else {
            Intent intent = new Intent(context, FilePermissionActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到系统设置页面，让用户为此应用开启所有文件访问权限
     */
    private void gotoSystemFilePermissionPage() {
        // Any exception from starting the settings activity is swallowed, so the user stays on
        // this page and no callback is made.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            Uri uri = Uri.parse("package:" + FwManager.getContext().getPackageName());
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_FILE_PERMISSION_CODE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying any other request code are ignored here.
        if (requestCode == REQUEST_FILE_PERMISSION_CODE) {
            // Environment.isExternalStorageManager exists only from API 30, so below that the
            // listener is told onOldSystemBeforeR instead.
            if (Build.VERSION.SDK_INT >= 30) {
                if (Environment.isExternalStorageManager()) {
                    if (sOnFilePermissionListener != null) {
                        sOnFilePermissionListener.onFilePermissionGranted();
                        sOnFilePermissionListener = null;
                    }
                    finish();
                } else {
                    if (sOnFilePermissionListener != null) {
                        // true marks the denial as coming back from the system settings page
                        // rather than from this page's deny button.
                        sOnFilePermissionListener.onFilePermissionDenied(true);
                        sOnFilePermissionListener = null;
                    }
                    finish();
                }
            } else {
                if (sOnFilePermissionListener != null) {
                    sOnFilePermissionListener.onOldSystemBeforeR();
                    sOnFilePermissionListener = null;
                }
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.LayoutRes.activity_file_permission);
        findViewById(ResourceUtil.IdRes.btn_goto_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSystemFilePermissionPage();
            }
        });
        findViewById(ResourceUtil.IdRes.btn_deny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝
                if (sOnFilePermissionListener != null) {
                    // false marks a refusal made directly on this page; unlike the result path,
                    // the static listener is not set to null here.
                    sOnFilePermissionListener.onFilePermissionDenied(false);
                }
                FilePermissionActivity.this.finish();
            }
        });
    }

    public interface OnFilePermissionListener {
        /**
         * 表示已获取文件读写权限
         */
        void onFilePermissionGranted();

        /**
         * 表示当前系统或应用目标版本低于 安卓11.0
         */
        void onOldSystemBeforeR();

        /**
         * 表示未获取文件读写权限
         *
         * @param isSystemPage true 表示用户跳转系统页面进行操作的，false 用户直接拒绝的
         */
        void onFilePermissionDenied(boolean isSystemPage);
    }
}
