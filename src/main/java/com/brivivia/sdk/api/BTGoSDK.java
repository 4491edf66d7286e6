package com.brivivia.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brivivia.sdk.common.core.ApplicationBootstrap;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.PrivacyDialogManager;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoginFlowHelper;
import com.brivivia.sdk.common.statistic.CrashHandler;
import com.brivivia.sdk.common.statistic.thinking.SessionTracker;
import com.brivivia.sdk.common.statistic.thinking.event.RoleSessionManager;
import com.brivivia.sdk.common.statistic.thinking.event.SdkEvents;
import com.brivivia.sdk.common.statistic.thinking.properties.RoleProperties;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.AdDataUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.loader.PromotionConfigLoader;
import com.brivivia.sdk.data.remote.task.RoleReportTask;
import com.brivivia.sdk.ui.dialog.ConfirmDialog;
import com.brivivia.framework.utils.BroadcastUtil;

/**
 * The SDK's facade: what a game (or the super SDK plugin) calls. Each call hands on to the class
 * that does the work.
 */
public class BTGoSDK {

    private static boolean servicesStarted;
    private static boolean downloadsRunning;

    /**
     * Initialises the SDK, then starts what runs for the whole process: downloads, the app state
     * receiver, the crash handler, the session tracker, the privacy guard and the promotion config.
     * Null params (login before onUSDKInit) are taken as empty params.
     */
    public static void init(Context context, SdkParams params) {
        BtgoSdk.init(context, params != null ? params : new SdkParams());
        boolean firstInit = !servicesStarted;
        if (firstInit) {
            servicesStarted = true;
            Application app = (Application) context.getApplicationContext();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            SessionTracker.register(app);
            ApplicationBootstrap.init(app);
        }
        // onDestroy stops only the downloads and the app state receiver; a later init starts them again.
        if (!downloadsRunning) {
            downloadsRunning = true;
            BtgoSdk.initDownload();
            BtgoSdk.registerAppStateReceiver();
        }
        if (firstInit) {
            PromotionConfigLoader.loadPromotionConfig();
        }
    }

    public static void showPrivacyDialog(Activity activity, OnPrivacyListener listener) {
        PrivacyDialogManager.getInstance().showPrivacyDialog(activity, listener);
    }

    /**
     * Loads the config, passes the privacy and permission steps, then opens the login page.
     */
    public static void login(final Activity activity, OnLoginListener listener) {
        if (SDKApi.sIsLogining) {
            return;
        }
        SDKApi.sIsLogining = true;
        BtgoSdk.setLoginListener(listener);
        BtgoSdk.setCurrentActivity(activity);
        LoginFlowHelper.setFlowCallback(new LoginFlowHelper.FlowCallback() {
            @Override
            public void onReady() {
                SdkUtil.openLoginPage(activity, true);
            }
        });
        LoginFlowHelper.showLoginDialog(activity);
    }

    public static String getPromotionGameInfo() {
        return SdkGlobalConfig.getInstance().getPromotionGameInfoJson();
    }

    public static String getBirthDate() {
        return UserManager.hasCurrentUser() ? UserManager.getCurrentUser().getBirthdate() : "";
    }

    public static boolean isIdentityVerify() {
        return UserManager.getStatus() == 1;
    }

    public static void showFloatView(Activity activity) {
        SDKApi.showFloatView(activity);
    }

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        BtgoSdk.setPayInfo(payInfo);
        BtgoSdk.setPayListener(listener);
        SdkUtil.openPayPage(activity, payInfo);
    }

    public static void reportRoleInfo(RoleInfo roleInfo) {
        RoleSessionManager.switchRole(roleInfo);
        RoleProperties.reportRole(roleInfo);
        new RoleReportTask().request(UserManager.getUserSuffix(), UserManager.getUserName(),
                roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getServerId(),
                roleInfo.getServerName(), roleInfo.getRoleLevel());
    }

    /**
     * Asks the player to confirm, then ends the session and the SDK's services and closes the
     * game's activity.
     */
    public static void exitSdk(final Activity activity, RoleInfo roleInfo) {
        new ConfirmDialog(activity, "确定退出游戏吗？", new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                SdkEvents.onExit();
                SDKApi.removeFloatView();
                BtgoSdk.shutdownServices();
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }).show();
    }

    /**
     * The host calls this before init, when the SDK can't take the activity yet; resume and
     * login take it again.
     */
    public static void onCreate(Activity activity) {
        if (BtgoSdk.isInitialized()) {
            BtgoSdk.setCurrentActivity(activity);
        }
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
        if (BtgoSdk.isInitialized()) {
            BtgoSdk.setCurrentActivity(activity);
        }
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.SHOW_FLOAT_VIEW));
    }

    public static void onPause(Activity activity) {
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.HIDE_FLOAT_VIEW));
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        SDKApi.removeFloatView();
        BtgoSdk.shutdownServices();
        downloadsRunning = false;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void initAdConfig(Activity activity, SdkAdConfig config) {
        AdDataUtil.loadAdList();
    }

    public static void showAdPage(IAdListener listener) {
        BtgoSdk.setAdListener(listener);
        JumpHelper.openAdVideo(AdDataUtil.getNextAdInfo());
    }
}
