/*
 * Chains the login prerequisites: an optional cloud step, then the privacy agreement, then a
 * one-time launch permission request, ending in the static FlowCallback's onReady. routeLogin
 * chooses the entry step from CloudGameHelper and CloudHookHelper state. Each later step calls the
 * next, so control reaches onReady only along the privacy and permission path. setFlowCallback
 * must be called before any entry point, since onReady is called on the field without a null
 * check.
 */
package com.brivivia.sdk.common.helper;

import android.Manifest;
import android.app.Activity;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.OnPrivacyListener;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsFacade;
import com.brivivia.sdk.common.utils.AdLimitChecker;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.permission.FilePermissionActivity;

/**
 * 登录流程助手
 * - 启动登录（检查隐私政策 → 检查权限 → 回调就绪）
 * - 处理各阶段回调
 */
public class LoginFlowHelper {

    public static FlowCallback flowCallback;

    public static void startLogin(Activity activity) {
        routeLogin(activity);
    }

    public static void startPrivacyLogin(Activity activity) {
        checkPrivacyThenLogin(activity);
    }

    public static void startPermissionLogin(Activity activity) {
        checkPermissionsThenLogin(activity);
    }

    public static void checkPermissionsThenLogin(Activity activity) {
        // The stored flag means the launch permission request already happened, not that
        // permissions were granted. When an ad-limit flag is present the request is skipped, and
        // the flag is recorded so later launches also skip it.
        boolean hasPermission = AppSettingPreferences.getInstance().hasRequestedPermissionWhenLaunch();
        if (!hasPermission && AdLimitChecker.hasAdLimitFlag(activity)) {
            AppSettingPreferences.getInstance().setHasRequestedPermissionWhenLaunch(true);
            hasPermission = true;
        }
        if (hasPermission) {
            flowCallback.onReady();
        } else {
            String[] permissions = {
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            // FilePermissionFlow takes over from here and reports onReady itself after the file
            // and regular permission results.
            FilePermissionActivity.checkAndRequestPermissions(activity, new FilePermissionFlow(activity, permissions));
        }
        // Runs on both branches, right after the onReady call or the request call returns.
        ThinkingAnalyticsFacade.initWithAutoTrack(activity, true);
    }

    public static void startProtocolLogin(final Activity activity) {
        CloudGameHelper.cloudLogin(activity, new CloudGameHelper.CloudLoginCallback() {
            @Override
            public void onResult(boolean success, String errMsg) {
                // Both outcomes continue to the privacy check; errMsg is not read, so a failed
                // cloud login does not stop the flow.
                if (success) {
                    startPrivacyLogin(activity);
                } else {
                    startPrivacyLogin(activity);
                }
            }
        });
    }

    public static void startSecondaryProtocolLogin(final Activity activity) {
        CloudHookHelper.startCloudHook(activity, new CloudHookHelper.CloudHookCallback() {
            @Override
            public void onResult(boolean success, String errMsg) {
                if (success) {
                    startPrivacyLogin(activity);
                } else {
                    startPrivacyLogin(activity);
                }
            }
        });
    }

    /**
     * Order matters: a ready cloud game or a supported cloud hook ends routing here even when its
     * inner condition is false, and then neither onReady nor the privacy check is reached.
     */
    public static void routeLogin(final Activity activity) {
        if (CloudGameHelper.isCloudReady()) {
            if (CloudGameHelper.isCloudVip()) {
                startProtocolLogin(activity);
            }
            return;
        }

        if (CloudHookHelper.isCloudHookSupported()) {
            if (CloudHookHelper.isCloudHookPaused()) {
                startSecondaryProtocolLogin(activity);
            }
            return;
        }

        // Only reached when the cloud is not ready and the hook is unsupported; a VIP user with
        // cloud type 1 still goes through the protocol login.
        if (CloudGameHelper.isCloudVip() && CloudGameHelper.getCloudType() == 1) {
            startProtocolLogin(activity);
            return;
        }

        checkPrivacyThenLogin(activity);
    }

    public static void checkPrivacyThenLogin(final Activity activity) {
        {
            LogUtil.d("--BTGoSDK->loginWithPrivacyCheck()");
        }

        // When no privacy prompt is needed, the permission step runs at once within the same call.
        if (!SdkUtil.shouldShowPrivacy()) {
            checkPermissionsThenLogin(activity);
            return;
        }

        SdkUtil.checkPrivacyAndLogin(activity, new OnPrivacyListener() {
            @Override
            public void onAgree() {
                startPermissionLogin(activity);
            }

            @Override
            public void onDisAgree() {
                // Declining the privacy policy ends the app process, so no callback follows.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * The listener registered here restarts routing only on success; on failure the flow stops
     * after the dialog reports false.
     */
    public static void showLoginDialog(final Activity activity) {
        LoginDialogHelper.setLoginListener(new LoginDialogHelper.LoginResultListener() {
            @Override
            public void onLoginResult(boolean success) {
                if (success) {
                    startLogin(activity);
                }
            }
        });
        LoginDialogHelper.startLogin(activity);
    }

    public static void startLoginOrPrivacy(final Activity activity) {
        // Unlike routeLogin, this checks only whether the hook is paused, and goes to the privacy
        // check after the hook finishes with either result.
        if (CloudHookHelper.isCloudHookPaused()) {
            CloudHookHelper.startCloudHook(activity, new CloudHookHelper.CloudHookCallback() {
                @Override
                public void onResult(boolean success, String errMsg) {
                    if (success) {
                        startPrivacyLogin(activity);
                    } else {
                        startPrivacyLogin(activity);
                    }
                }
            });
        } else {
            checkPrivacyThenLogin(activity);
        }
    }

    public static FlowCallback getFlowCallback() {
        return flowCallback;
    }

    public static void setFlowCallback(FlowCallback flowCallback) {
        LoginFlowHelper.flowCallback = flowCallback;
    }

    public interface FlowCallback {
        void onReady();
    }
}
