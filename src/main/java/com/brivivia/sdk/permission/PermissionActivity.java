/*
 * Requests a set of runtime permissions and reports one combined result through
 * OnPermissionListener. checkAndRequestPermissions copies the request into static fields, then
 * either reports at once or starts this activity. The activity's onCreate calls
 * requestPermissions, which asks only for the permissions not yet granted.
 * onRequestPermissionsResult reports a grant only when every requested permission was granted and
 * the file-permission or old-system flag is set. In force mode a refusal shows a toast and retries
 * after three seconds through mHandler, and every final report inside the activity clears
 * sPermissions and sOnPermissionListener and finishes.
 */
package com.brivivia.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivivia.sdk.common.utils.SdkUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Request code matched in onRequestPermissionsResult; any other code leaves isGranted false,
     * which counts as a refusal.
     */
    private final static int REQUEST_PERMISSION_CODE = 16;
    /**
     * 是否展示会话框
     */
    private static final boolean sIsNeedShowDialog = false;

    /**
     * Package-visible so DenyClickListener can clear it; set by checkAndRequestPermissions and
     * read by requestPermissions in the started activity.
     */
    static String[] sPermissions;

    static OnPermissionListener sOnPermissionListener;

    public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean isNeedForce, boolean isFileGranted, boolean isOldSystem, OnPermissionListener onPermissionListener) {
        if (activity == null || permissions == null || onPermissionListener == null) {
            return;
        }
        final Context context = activity;
        final PackageInfo packageInfo = SdkUtils.getCurrentPackageInfo(context);
        int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        // Runtime permissions begin at API 23, so with the device or the target below 23 the
        // listener is told granted at once, without looking at isFileGranted or isOldSystem.
        if (Build.VERSION.SDK_INT < 23 || targetSdkVersion < 23) {
            onPermissionListener.onPermissionGranted();
            return;
        }

        PermissionActivity.sPermissions = permissions;
        PermissionActivity.sIsForce = isNeedForce;
        PermissionActivity.sIsFilePermissionGranted = isFileGranted;
        PermissionActivity.sIsOldSystem = isOldSystem;
        PermissionActivity.sOnPermissionListener = onPermissionListener;

        // When nothing is missing, onPermissionGranted is called here without consulting the
        // file-permission or old-system flags.
        List<String> noPermissionList = getNotGrantedPermissions(activity, permissions);
        if (noPermissionList.size() > 0) {
            Intent intent = new Intent(context, PermissionActivity.class);
            context.startActivity(intent);
        } else {
            sOnPermissionListener.onPermissionGranted();
        }
    }

    /**
     * Returns, in input order, each permission whose check is not PERMISSION_GRANTED; an empty
     * array gives an empty list. For example, with CAMERA granted and RECORD_AUDIO not, the result
     * is [RECORD_AUDIO].
     */
    public static List<String> getNotGrantedPermissions(Context context, String... permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context,
                    permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    private static boolean sIsForce;
    private static boolean sIsFilePermissionGranted;
    private static boolean sIsOldSystem;

    /**
     * Bound to the main looper so the delayed retry runs requestPermissions on the UI thread; any
     * message it receives triggers a retry.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            requestPermissions();
        }
    };


    /**
     * Re-checks on every call because the user may grant permissions in system settings between
     * retries; an empty remainder reports the outcome to the listener and finishes.
     */
    final void requestPermissions() {
        List<String> noPermissionList = getNotGrantedPermissions(this, sPermissions);
        if (noPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, noPermissionList.toArray(new String[noPermissionList.size()]), REQUEST_PERMISSION_CODE);
        } else {
            // Even with every runtime permission granted, the outcome is a denial unless the file
            // permission was granted or the system is old.
            if (sIsOldSystem || sIsFilePermissionGranted) {
                sOnPermissionListener.onPermissionGranted();
            } else {
                sOnPermissionListener.onPermissionDenied();
            }
            sPermissions = null;
            sOnPermissionListener = null;
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //所有权限是否都授权
        boolean isGranted = false;
        if (requestCode == REQUEST_PERMISSION_CODE) {
            isGranted = true;//grantResults.length==0，也是true
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
        }
        // Example: both permissions granted but isFileGranted and isOldSystem false falls to the
        // else branch, so force mode retries and non-force mode reports a denial.
        if (isGranted && (sIsOldSystem || sIsFilePermissionGranted)) {
            sOnPermissionListener.onPermissionGranted();
            sPermissions = null;
            sOnPermissionListener = null;
            finish();
        } else {
            if (sIsForce) {
                Toast.makeText(this, "应用缺少必要的权限，需要您再次授权", Toast.LENGTH_LONG).show();
                // The activity stays open, and 3000 ms later mHandler re-runs requestPermissions,
                // which re-requests only what is still missing or reports and finishes.
                mHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                sOnPermissionListener.onPermissionDenied();
                sPermissions = null;
                sOnPermissionListener = null;
                finish();
            }
        }

    }
}
