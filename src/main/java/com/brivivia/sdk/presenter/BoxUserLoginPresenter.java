/*
 * Shares one login between two roles, and SdkUtil.isFromApp() decides which role a process plays.
 * On the app (box) side, a request broadcast naming this app's package is answered with a
 * broadcast that carries the current user's name, token and package name. On the SDK side,
 * initSdkReceiver asks the box for a user when none is stored. The reply is checked against
 * SdkUtil.getPrimaryContact() and kept in pendingUser. pendingUser is written to UserStorage at
 * once if privacy has been agreed, and otherwise later through savePendingUser. setupActions
 * registers only the action that the current role handles.
 */
package com.brivivia.sdk.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.user.UserStorage;
import com.brivivia.sdk.common.utils.SdkUtil;

import java.util.ArrayList;

/**
 * <p>
 * 登录逻辑
 */
public class BoxUserLoginPresenter extends BaseWorkerPresenter {

    // 动态注册广播，向平台发送数据
    public static final String ACTION_BOX_GET_USER_REQUEST = "AutoLoginPresenter_ACTION_BOX_RECEIVER_GET_USER_REQUEST";
    // 返回用户当前登录信息
    public static final String ACTION_SDK_USER_INFO = "AutoLoginPresenter_ACTION_SDK_RECEIVER_USER_INFO";
    // 当前登录的用户名
    public static final String KEY_USER_NAME = "KEY_CURRENT_USER_NAME";
    // 当前登录的用户token
    public static final String KEY_USER_TOKEN = "KEY_CURRENT_USER_TOKEN";
    // 包名
    public static final String KEY_PACKAGE_NAME = "KEY_PACKAGE_NAME";

    // 是否初始化过平台
    public boolean boxInitialized = false;
    // 是否初始化过sdk
    public boolean sdkInitialized = false;

    public static BoxUserLoginPresenter instance;

    // 保存用户登录信息
    public UserInfo pendingUser;

    public BoxUserLoginPresenter(Context context) {
        super(context);
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances; it is
     * built with the SDK's app context, not a caller's.
     */
    public synchronized static BoxUserLoginPresenter getInstance() {
        if (instance == null) {
            instance = new BoxUserLoginPresenter(BtgoSdk.getAppContext());
        }
        return instance;
    }

    /**
     * requestUserFromBox uses this to skip the request when a login user is already stored.
     */
    public static boolean hasUserInfo() {
        return UserStorage.findLoginUser() != null;
    }

    /**
     * Does nothing on the SDK side and does nothing after the first call; it only sets the flag
     * and logs, because the action itself is registered in setupActions.
     */
    public void initBoxReceiver() {
        if (!SdkUtil.isFromApp()) {
            return;
        }
        if (boxInitialized) {
            logDebug("已经初始化了box");
            return;
        }
        boxInitialized = true;
        logDebug("initBoxReceiver");
    }

    public static void logDebug(String log) {
        if (DEBUG_ENABLED && LOG_ENABLED) {
            LogUtil.d(LOG_TAG, "----> " + log);
        }
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        // The base handling runs first; the code below only reacts to the two login actions and
        // ignores every other action.
        super.handleBroadcast(context, intent);

        if (intent == null) {
            return;
        }

        if (TextUtils.equals(ACTION_SDK_USER_INFO, intent.getAction())) {
            // sdk收到包名为xxx的用户信息，判断一下这个包名是否和sdk里面包含的上家的包名一致
            try {
                logDebug("sdk接收到消息");
                final String primaryContact = SdkUtil.getPrimaryContact();
                // An empty primaryContact accepts a reply from any package; otherwise the sender's
                // package must match, e.g. primaryContact "a.b" with extra "c.d" is dropped.
                if (!TextUtils.isEmpty(primaryContact) && !primaryContact.equals(intent.getStringExtra(KEY_PACKAGE_NAME))) {
                    logDebug("sdk接收的用户信息包名不同 " + intent.getStringExtra(KEY_PACKAGE_NAME));
                    return;
                }
                // 就获取用户信息，然后保存
                final String userName = intent.getStringExtra(KEY_USER_NAME);
                final String userToken = intent.getStringExtra(KEY_USER_TOKEN);
                // A reply is only usable with both name and token present, so half-filled replies
                // are ignored.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userToken)) {
                    logDebug("sdk获取用户信息为空");
                    return;
                }
                // 获取完成，保存用户信息
                final UserInfo newUser = new UserInfo();
                newUser.setToken(userToken);
                newUser.setUserName(userName);
                // Kept before the privacy check so the user survives until consent; a newer reply
                // replaces an unsaved older one.
                pendingUser = newUser;

                if (!SDKApi.isAgreePrivacy()) {
                    logDebug("未同意隐私，等待稍后进行保存 " + userName);
                    return;
                }

                // Privacy is already agreed here, so the user is stored at once and pendingUser is
                // cleared.
                savePendingUser();
                logDebug("sdk保存信息成功 " + userName);
            } catch (Exception e) {
                // Failures are only logged and toasted, so a bad broadcast never escapes into the
                // broadcast dispatch.
                logAndToast("sdk获取用户信息异常 " + e.getMessage());
            }
        } else if (TextUtils.equals(ACTION_BOX_GET_USER_REQUEST, intent.getAction())) {
            // box接收到数据请求,判断包名是否相同，取出用户信息、包名发送过去
            try {
                logDebug("盒子接收到消息");
                final String packageName = FwManager.getContext().getPackageName();
                // The box only answers requests that name its own package, and it puts that same
                // package in the reply so the SDK side can check it against primaryContact.
                if (!packageName.equals(intent.getStringExtra(KEY_PACKAGE_NAME))) {
                    logDebug("盒子发送用户信息包名不同 " + intent.getStringExtra(KEY_PACKAGE_NAME));
                    return;
                }
                // With no logged-in user nothing is sent, so the requesting SDK simply receives no
                // reply.
                if (!UserManager.hasCurrentUser()) {
                    logDebug("盒子当前无用户登录");
                    return;
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction(ACTION_SDK_USER_INFO);
                final UserInfo userInfo = UserManager.getCurrentUser();
                // 设置当前登录用户名
                final String userName = userInfo.getUserName();
                sendIntent.putExtra(KEY_USER_NAME, userName);
                // 设置当前登录token
                final String userToken = userInfo.getToken();
                sendIntent.putExtra(KEY_USER_TOKEN, userToken);
                // 包名
                sendIntent.putExtra(KEY_PACKAGE_NAME, packageName);
                BroadcastUtil.sendSysBroadcast(sendIntent);
                logDebug("盒子发送用户信息成功 " + userName);
            } catch (Exception e) {
                logAndToast("盒子发送用户信息异常 " + e.getMessage());
            }
        }
    }

    /**
     * Calling it again is harmless, because pendingUser is null after a save; it is the deferred
     * half of the privacy branch in handleBroadcast.
     */
    public void savePendingUser() {
        if (pendingUser != null) {
            logDebug("保存用户在同意隐私协议后");
            UserStorage.saveUser(pendingUser);
            pendingUser = null;
        }
    }

    @Override
    public void setupActions(ArrayList actions) {
        super.setupActions(actions);
        // Exactly one action is added per role: the app side listens for requests and the SDK side
        // listens for replies.
        if (SdkUtil.isFromApp()) {
            actions.add(ACTION_BOX_GET_USER_REQUEST);
        } else {
            actions.add(ACTION_SDK_USER_INFO);
        }
    }

    /**
     * Only sends the request; the answer comes back asynchronously through handleBroadcast as
     * ACTION_SDK_USER_INFO.
     */
    public void requestUserFromBox(String packageName) {
        try {
            if (BoxUserLoginPresenter.hasUserInfo()) {
                logDebug("sdk当前已有用户信息，不需要查询盒子用户信息");
                return;
            }
            // 发送数据请求
            Intent payIntent = new Intent();
            payIntent.setAction(ACTION_BOX_GET_USER_REQUEST);
            // 包名
            payIntent.putExtra(KEY_PACKAGE_NAME, packageName);
            BroadcastUtil.sendSysBroadcast(payIntent);
            logDebug("sdk向盒子发起用户数据请求");
        } catch (Exception e) {
            logAndToast("sdk向盒子发起用户数据请求异常 " + e.getMessage());
        }
    }

    /**
     * The message is always logged, and a toast is added only when DEBUG_ENABLED and TOAST_ENABLED
     * are both set; "" + log turns a null message into "null".
     */
    public static void logAndToast(String log) {
        logDebug(log);
        if (DEBUG_ENABLED && TOAST_ENABLED) {
            ToastUtil.show("" + log);
        }
    }

    public static final String LOG_TAG = "BoxUserLoginPresenter";
    public static final boolean DEBUG_ENABLED = true;
    public static final boolean LOG_ENABLED = true;
    public static final boolean TOAST_ENABLED = true;

    /**
     * With an empty primaryContact sdkInitialized stays false, so a later call can try again;
     * passing requestUser false marks the SDK side ready without asking the box.
     */
    public void initSdkReceiver(boolean requestUser) {
        if (SdkUtil.isFromApp()) {
            return;
        }
        if (sdkInitialized) {
            logDebug("已经初始化了sdk");
            return;
        }
        final String primaryContact = SdkUtil.getPrimaryContact();
        if (TextUtils.isEmpty(primaryContact)) {
            logDebug("包名为空");
            return;
        }
        sdkInitialized = true;
        logDebug("initSdkReceiver " + primaryContact);
        if (requestUser) {
            requestUserFromBox(primaryContact);
        }
    }

}
