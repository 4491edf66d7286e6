/*
 * Requests Android runtime permissions in named groups and reports the outcome through a
 * PermissionCallback. requestPermission maps a request code to its permission array and answers at
 * once when the permissions are already held. Otherwise it stores the callback under the code,
 * registers itself on the current BaseActivity and asks the system. onRequestPermissionsResult
 * then removes that callback and reports true only when nothing was denied, offering a settings
 * dialog for permissions that can no longer be asked for. Notification access is decided by
 * whether notifications are enabled, and calendar requests may first show an explanation dialog.
 */
package com.brivivia.sdk.common.helper;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 权限管理器
 */
public class PermissionManager implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Shared instance created lazily by getInstance, so callbacks stored by one request are found
     * when the results arrive.
     */
    public static PermissionManager instance;
    /**
     * Each code serves both as the key for stored callbacks and as the request code passed to the
     * system, so results come back tagged with it.
     */
    public static final int REQUEST_STORAGE = 2; // 存储权限
    public static final int REQUEST_CALENDAR = 4; // 日历权限
    public static final int REQUEST_MEDIA = 5; // 媒体权限
    public static final int REQUEST_NOTIFICATION = 6; // 通知权限
    public static final int REQUEST_IMAGES = 7; // 图片权限
    public HashMap<Integer, String[]> pendingPermissions = new HashMap<>();
    /**
     * Holds at most one callback per request code. A second request with the same code before the
     * result replaces the first, and removal on result means a stored callback is called from
     * there at most once.
     */
    public HashMap<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                instance = new PermissionManager();
            }
        }

        return instance;
    }

    /**
     * 申请日历权限
     *
     * @param callback 回调
     */
    public void requestCalendarPermission(final PermissionCallback callback) {
        requestPermission(REQUEST_CALENDAR, callback);
    }

    /**
     * 申请媒体读写权限
     *
     * @param callback 回调
     */
    public void requestMediaPermission(final PermissionCallback callback) {
        requestPermission(REQUEST_MEDIA, callback);
    }

    /**
     * 申请图片读写权限
     *
     * @param callback 回调
     */
    public void requestImagePermission(final PermissionCallback callback) {
        requestPermission(REQUEST_IMAGES, callback);
    }

    /**
     * 申请通知权限
     *
     * @param callback 回调
     */
    public void requestNotificationPermission(final PermissionCallback callback) {
        requestPermission(REQUEST_NOTIFICATION, callback);
    }

    /**
     * 申请存储权限
     *
     * @param callback 回调
     */
    public void requestStoragePermission(final PermissionCallback callback) {
        requestPermission(REQUEST_STORAGE, callback);
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 权限的授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are read pairwise; if the arrays are null or empty, nothing
        // counts as denied and the callback below receives true.
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                    onPermissionGranted(requestCode, permission);
                } else {
                    denied.add(permission);
                }
            }
        }

        // 申请被拒绝
        if (denied.size() > 0) {
            // 是否有被永久拒绝的权限
            for (String permission : denied) {
                // Denied permissions are skipped while there is no current activity, since the
                // rationale check needs one.
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                if (activity == null) {
                    continue;
                }

                // A denied permission that should show no rationale is treated as blocked from
                // further prompts. The first such permission shows one settings dialog listing the
                // whole denied list, unless it is POST_NOTIFICATIONS, and ends the scan, so at
                // most one dialog appears per result. For example, denying both calendar
                // permissions with the first blocked shows a single dialog naming both.
                boolean neverAskAgain = !ActivityCompat
                        .shouldShowRequestPermissionRationale(activity, permission);
                if (neverAskAgain) {
                    // 显示设置页
                    // 需要开启通知的不显示
                    if (!Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
                        showSettingsDialog(denied);
                    }
                    break;
                }
            }
        }

        // Reports success only when no returned permission was denied; for example, READ_CALENDAR
        // granted and WRITE_CALENDAR denied gives false. With no stored callback for the code,
        // nothing is reported.
        PermissionCallback callback = pendingCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(denied.size() == 0 ? true : false);
        }

    }

    /**
     * 通知是否可用
     */
    public static boolean isNotificationEnabled() {
        // areNotificationsEnabled exists only from Android 7.0, so older systems are assumed to
        // have notifications enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManager notificationManager = (NotificationManager) FwManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager != null && notificationManager.areNotificationsEnabled();
        }

        return true;
    }

    /**
     * 申请权限
     *
     * @param requestCode 请求码
     * @param callback    申请结果回调
     */
    public final void requestPermission(final int requestCode, final PermissionCallback callback) {
        // An unknown request code leaves this empty array, which hasPermissions treats as granted,
        // so the callback receives true without a prompt.
        String[] permissions = new String[0];
        switch (requestCode) {
            case REQUEST_CALENDAR: // 日历权限
                permissions = CALENDAR_PERMISSIONS;
                break;
            case REQUEST_MEDIA: // 媒体权限
                permissions = MEDIA_PERMISSIONS;
                break;
            case REQUEST_IMAGES: // 图片权限
                permissions = IMAGE_PERMISSIONS;
                break;
            case REQUEST_NOTIFICATION:
                permissions = NOTIFICATION_PERMISSIONS;
                break;
            case REQUEST_STORAGE: // 存储权限
                permissions = STORAGE_PERMISSIONS;
                break;
            default:
                break;
        }

        // 通知权限特殊处理
        if (requestCode == REQUEST_NOTIFICATION) {
            // If notifications are already enabled, true is reported immediately and nothing is
            // stored. Otherwise the callback is stored and the system is asked; with no current
            // activity nothing is requested and the callback stays pending.
            boolean isEnabled = isNotificationEnabled();
            if (isEnabled) {
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                pendingPermissions.put(requestCode, permissions);
                pendingCallbacks.put(requestCode, callback);

                // The current activity must be a BaseActivity for the cast, and
                // setOnRequestPermissionsResultCallback registers this manager as the receiver of
                // the result.
                BaseActivity activity = (BaseActivity) ActivityHolder.getInstance()
                        .getCurrentActivity();
                if (activity != null) {
                    activity.setOnRequestPermissionsResultCallback(this);
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
            }
            return;
        }

        // 判断是否已经授予权限
        if (hasPermissions(permissions)) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // Android 6.0以上申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingPermissions.put(requestCode, permissions);
            pendingCallbacks.put(requestCode, callback);

            final BaseActivity activity = (BaseActivity) ActivityHolder.getInstance()
                    .getCurrentActivity();
            // Without an activity to ask through, the stored callback is dropped and false is
            // reported at once.
            if (activity == null) {
                pendingCallbacks.remove(requestCode);
                if (callback != null) {
                    callback.onResult(false);
                }
                return;
            }
            activity.setOnRequestPermissionsResultCallback(this);

            // If a calendar permission wants a rationale, the method returns without calling
            // requestPermissions directly. Only the calendar group shows an explanation dialog,
            // whose positive button starts the request; other groups request at once.
            for (String permission : permissions) {
                boolean showRationale = ActivityCompat
                        .shouldShowRequestPermissionRationale(activity, permission);
                if (showRationale) {
                    // 显示说明
                    if (requestCode == REQUEST_CALENDAR) {
                        MessageDialog dialog = new MessageDialog(activity,
                                buildRationaleMessage(Arrays.asList(permissions)));
                        dialog.setTitle("需要权限");
                        dialog.setGravity(Gravity.LEFT);
                        // Choosing later reports false, but the callback stays stored under the
                        // request code.
                        dialog.setNegativeButton("稍后处理", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        });

                        final String[] finalPermissions = permissions;
                        final int finalRequestCode = requestCode;
                        // The grant outcome arrives later in onRequestPermissionsResult, which
                        // reports to the stored callback.
                        dialog.setPositiveButton("马上开启", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(activity, finalPermissions, finalRequestCode);
                            }
                        });
                        dialog.show();
                        return;
                    }
                    break;
                }
            }

            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * 显示设置对话框
     *
     * @param neverGrantedPermissions 被拒绝的权限
     */
    public final void showSettingsDialog(List<String> neverGrantedPermissions) {
        // Shown when denied permissions can no longer be requested; the positive button opens this
        // app's system details page. FLAG_ACTIVITY_NEW_TASK is required because the activity is
        // started from the application context rather than an activity.
        MessageDialog dialog = new MessageDialog(ActivityHolder.getInstance().getCurrentActivity(),
                buildRationaleMessage(neverGrantedPermissions));
        dialog.setTitle("需要权限");
        dialog.setNegativeText("稍后再说");
        dialog.setPositiveButton("马上开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package",
                        BtgoSdk.getAppContext().getPackageName(), null);
                intent.setData(uri);
                BtgoSdk.getAppContext().startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * 权限已经授予回调
     *
     * @param requestCode 申请码
     * @param permission  授予的权限
     */
    public final void onPermissionGranted(final int requestCode, String permission) {
        if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

        }
    }

    /**
     * 构建理由信息
     *
     * @param neverGrantedPermissions 要显示的权限
     */
    public final String buildRationaleMessage(List<String> neverGrantedPermissions) {

        // Several permissions become a numbered list, one per line with no trailing newline; for
        // example, the two calendar permissions give a header line followed by "1、" and "2、"
        // entries. A single permission becomes one sentence. The list must not be empty, since
        // get(0) would throw.
        if (neverGrantedPermissions.size() > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("使用此功能需要以下权限:\n");
            for (int i = 0; i < neverGrantedPermissions.size(); i++) {
                String permission = neverGrantedPermissions.get(i);
                sb.append(i + 1).append("、").append(getPermissionReason(permission));
                if (i < neverGrantedPermissions.size() - 1) {
                    sb.append("\n");
                }
            }

            return sb.toString();
        } else {
            String permission = neverGrantedPermissions.get(0);
            return "使用此功能需开启" + getPermissionReason(permission) + "权限!";
        }
    }

    /**
     * Only the two calendar permissions have reason text; any other permission yields an empty
     * reason, leaving a bare number in the list or an empty slot in the sentence.
     */
    public final String getPermissionReason(final String permission) {
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
                return "获取日历信息";
            case Manifest.permission.WRITE_CALENDAR:
                return "访问和设置日历行程事件";
            default:
                return "";
        }
    }

    /**
     * 判断是否已经被授予权限
     */
    public static boolean hasPermissions(String... permissions) {
        // Runtime permissions do not exist below Android 6.0, so grants are assumed there.
        // Otherwise every listed permission must be granted, and an empty list counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED
                    != ContextCompat.checkSelfPermission(BtgoSdk.getAppContext(), permission)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Receives true on an immediate grant or a result with no denials. It receives false on a
     * denial, a missing activity on the 6.0+ path, or the calendar dialog's later button.
     */
    public interface PermissionCallback {
        /**
         * 权限申请结果
         *
         * @param success 权限授予结果
         */
        void onResult(boolean success);
    }

    public static final String[] NOTIFICATION_PERMISSIONS = {
            Manifest.permission.POST_NOTIFICATIONS, // 通知权限
    };
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, // 存储权限
    };
    public static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR, // 日历权限
            Manifest.permission.WRITE_CALENDAR
    };
    public static final String[] MEDIA_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES, // 媒体权限
            Manifest.permission.READ_MEDIA_AUDIO, // 媒体权限
            Manifest.permission.READ_MEDIA_VIDEO,  // 媒体权限
    };
    /**
     * The MEDIA and IMAGE groups hold Android 13 media permissions; ImagePicker asks for
     * IMAGE_PERMISSIONS only on Android 13 or higher with a target of 13 or higher.
     */
    public static final String[] IMAGE_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES,  // 媒体权限
    };
}
