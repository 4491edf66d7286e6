/*
 * Keeps the login token in step across apps that use this SDK by means of a broadcast. After a
 * login change, sendSyncBroadcast sends this app's package name, user suffix and token through
 * BroadcastUtil. registerSyncReceiver stores the application context once and listens for the same
 * action. On receipt, messages from the app's own package are ignored, and the local token is
 * replaced only when both tokens are non-empty and the sender's user id equals the current user's
 * id. Sending does nothing until registration has stored the context.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;

public class UserInfoSyncHelper {
    private static final boolean DEBUG = false;
    private static final String LOG_TAG = "UserInfoSynchroHelper::";

    private static final String ACTION_USER_INFO_CHANGED = "UserInfoSyncHelper_ACTION_USER_INFO_CHANGED";

    private static final String EXTRA_PACKAGE_NAME = "package_name";
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TOKEN = "token";

    /**
     * Non-null means the receiver has been registered; it also stands as the registration flag.
     */
    private static Context appContext; //当前Application

    private static Context getAppContext() {
        return appContext;
    }

    /**
     * 当前Activity的登录状态变更后，发送Broadcast，让其他App同步用户登录信息
     */
    public static void sendSyncBroadcast() {
        logMessage("sendSyncBroadcast0:");
        Context ctx = getAppContext();
        if (ctx == null) {
            return;
        }
        logMessage("sendSyncBroadcast1:" + ctx.getPackageName());
        // Nothing is sent without both a user suffix and a token.
        String userSuffix = UserManager.getUserSuffix();
        if (TextUtils.isEmpty(userSuffix)) {
            return;
        }
        String token = UserManager.getUserToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        logMessage("sendSyncBroadcast2:" + ctx.getPackageName());

        Intent intent = new Intent(ACTION_USER_INFO_CHANGED);
        intent.putExtra(EXTRA_PACKAGE_NAME, ctx.getPackageName());
        intent.putExtra(EXTRA_USER_ID, userSuffix);
        intent.putExtra(EXTRA_TOKEN, token);
        BroadcastUtil.sendSysBroadcast(intent);
    }

    /**
     * 注册同步广播接收器
     *
     * @param context 上下文
     */
    public static synchronized void registerSyncReceiver(Context context) {
        if (context == null) {
            return;
        }
        logMessage("registerSyncBroadcast1:" + context.getPackageName());

        // Later calls return here, and synchronized keeps two threads from both registering a
        // receiver.
        if (getAppContext() != null) {
            return;
        }

        // The application context is stored, so this static field never holds an Activity.
        appContext = context.getApplicationContext();

        // 动态注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_USER_INFO_CHANGED);

        logMessage("registerSyncBroadcast2:" + context.getPackageName());
        BroadcastUtil.registerSysReceiver(new BaseBroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);

                Context ctx = getAppContext();
                if (ctx == null) {
                    return;
                }

                String action = intent.getAction();
                log("action:" + action);
                if (ACTION_USER_INFO_CHANGED.equals(action)) {
                    //自己发的忽略
                    String pkg1 = intent.getStringExtra(EXTRA_PACKAGE_NAME);
                    String pkg2 = ctx.getPackageName();
                    log("pkg1:" + pkg1);
                    log("pkg2:" + pkg2);
                    // Ignores its own broadcasts; calling equals on the local package name also
                    // handles a missing extra.
                    if (pkg2.equals(pkg1)) {
                        return;
                    }

                    String oth_userId = intent.getStringExtra(EXTRA_USER_ID);
                    log("oth_userId:" + oth_userId);
                    log("cur_userId:" + UserManager.getUserSuffix());
                    String oth_token = intent.getStringExtra(EXTRA_TOKEN);
                    log("oth_token:" + oth_token);
                    log("cur_token:" + UserManager.getUserToken());

                    //仅同步用户Token
                    UserInfo userInfo = UserManager.getCurrentUser();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())
                            && !TextUtils.isEmpty(oth_token)
                            && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(oth_userId)
                            && oth_userId.equals(userInfo.getUserId())) {
                        userInfo.setToken(oth_token);
                    }
                }
            }
        }, intentFilter);
    }

    private static void log(String text) {
        logMessage(text);
    }

    private static void logMessage(String text) {
    }
}
