/*
 * Stand-in for the super SDK host's plugin base class (the host program that loads channel
 * plugins is not to be had). It holds only what BTGoSdkPlugin calls or overrides, and does the
 * host's part plainly: it keeps the app id, key and orientation the host was configured with,
 * the privacy flag and the current user, and hands the plugin's results to the host's callbacks.
 */
package com.brivivia.supersdk.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.brivivia.supersdk.common.bean.AdConfig;
import com.brivivia.supersdk.common.bean.PayInfoBean;
import com.brivivia.supersdk.common.bean.RoleInfoBean;
import com.brivivia.supersdk.common.bean.UserInfo;
import com.brivivia.supersdk.common.callback.AdPlayerCallBack;
import com.brivivia.supersdk.common.callback.OnPrivacyListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsSdkPlugin {

    /** What the host hears back from a plugin. */
    public interface HostCallback {
        void onLoginSuccess(UserInfo user);

        void onPaySuccess();

        void onPayFailed(String msg);

        void onPayCancel();
    }

    /** The host's account state callback. */
    public interface StateChangeCallback {
        void onLogout();

        void onSwitchAccount(String oldUserId, String newUserId);
    }

    protected Context mContext;
    private long appId;
    private String appKey;
    private int orientation;
    private boolean hasConfirmPrivacyPolicy;
    private String promotionGameInfo;
    private UserInfo currentUser;
    private HostCallback hostCallback;
    private StateChangeCallback stateChangeCallback;
    private final List<Activity> activities = new ArrayList<>();

    public AbsSdkPlugin(Context context) {
        mContext = context;
    }

    /** The host's configuration of this plugin: the platform's app id and key, 0 portrait / 1 landscape. */
    public void configure(long appId, String appKey, int orientation) {
        this.appId = appId;
        this.appKey = appKey;
        this.orientation = orientation;
    }

    public void setHostCallback(HostCallback callback) {
        hostCallback = callback;
    }

    public void setStateChangeCallback(StateChangeCallback callback) {
        stateChangeCallback = callback;
    }

    public StateChangeCallback getStateChangeCallback() {
        return stateChangeCallback;
    }

    public long getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean getHasConfirmPrivacyPolicy() {
        return hasConfirmPrivacyPolicy;
    }

    public void setHasConfirmPrivacyPolicy(boolean confirmed) {
        hasConfirmPrivacyPolicy = confirmed;
    }

    public String getPromotionGameInfo() {
        return promotionGameInfo;
    }

    public void setPromotionGameInfo(String info) {
        promotionGameInfo = info;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public void notifyLoginSuccess(UserInfo user) {
        if (hostCallback != null) {
            hostCallback.onLoginSuccess(user);
        }
    }

    public void notifyPaySuccess() {
        if (hostCallback != null) {
            hostCallback.onPaySuccess();
        }
    }

    public void notifyPayFailed(String msg) {
        if (hostCallback != null) {
            hostCallback.onPayFailed(msg);
        }
    }

    public void notifyPayCancel() {
        if (hostCallback != null) {
            hostCallback.onPayCancel();
        }
    }

    public void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void finishAllActivitys() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void killProcess() {
        Process.killProcess(Process.myPid());
    }

    public void restartApp(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        finishAllActivitys();
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
    }

    /** The host's own exit confirmation, for a plugin that can't show one. */
    public void showExitDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Exit", (dialog, which) -> {
                    finishAllActivitys();
                    killProcess();
                })
                .show();
    }

    public void onApplicationCreate(Application application) {
    }

    public abstract void onUSDKInit();

    public abstract void showPrivacyDialog(Activity activity, OnPrivacyListener listener);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, PayInfoBean payInfo);

    public abstract void setGameRoleInfo(RoleInfoBean info, boolean create);

    public abstract void exit(Activity activity, RoleInfoBean info);

    public void onCreate(Activity activity) {
        activities.add(activity);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        activities.remove(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void initAdPlayer(Activity activity, AdConfig adConfig) {
    }

    public void startAdPlayer(Activity activity, AdPlayerCallBack callBack, AdConfig adConfig) {
    }
}
