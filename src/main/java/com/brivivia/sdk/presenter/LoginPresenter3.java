/*
 * Runs the login page's requests off the main thread. The public methods only fill a Bundle and
 * post a MSG_ code to the background handler. handleBackgroundMessage dispatches each code to a do
 * method, which runs its task synchronously there and then passes the result to the view through
 * runOnUiThread. loginState, loginData and tipMessage are shared between these steps: login
 * records the last way of logging in and its data so that retry and onHintConfirmed can send them
 * again, and a failure stores the server message that the UI step shows.
 */
package com.brivivia.sdk.presenter;

import android.os.Bundle;
import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.user.UserStorage;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.data.remote.task.LoginTask;
import com.brivivia.sdk.data.remote.task.LogoutTask;
import com.brivivia.sdk.data.remote.task.PasswordLoginTask;
import com.brivivia.sdk.data.remote.task.PasswordResetTask;
import com.brivivia.sdk.data.remote.task.RegisterTask;
import com.brivivia.sdk.data.remote.task.SmsLoginTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页（LoginActivity）的登录流程：手机验证码、账号密码、记住密码（token）登录，注册，重置密码，
 * 以及本地保存的账号列表。请求在后台线程执行，结果回到主线程交给页面。
 */
public class LoginPresenter3 extends BaseWorkerPresenter<LoginPresenter3.LoginView> {

    /**
     * 登录方式：手机验证码
     */
    public static final int LOGIN_SMS = 1;
    /**
     * 登录方式：账号密码
     */
    public static final int LOGIN_PASSWORD = 2;
    /**
     * 登录方式：记住密码（token）
     */
    public static final int LOGIN_TOKEN = 3;

    /**
     * Background message codes that handleBackgroundMessage dispatches on.
     */
    public static final int MSG_LOGIN = 0x10;
    public static final int MSG_REGISTER = 0x11;
    public static final int MSG_RESET_PASSWORD = 0x12;
    public static final int MSG_LOAD_USERS = 0x13;

    /**
     * 账号列表：0 为账号登录页的下拉列表（全部账号），1 为手机登录页（绑定了手机的账号）
     */
    public static final int USERS_ALL = 0;
    public static final int USERS_PHONE = 1;

    /**
     * 页面编号（LoginActivity.PAGE_ERROR）：登录出错，可重试
     */
    public static final int PAGE_ERROR = 0x14;

    /**
     * Starts as SMS login. A later login sets it, and an expired token changes it to
     * LOGIN_PASSWORD.
     */
    public int loginState = LOGIN_SMS;
    /**
     * The Bundle of the last login. It is never null, because login replaces null with an empty
     * Bundle.
     */
    public Bundle loginData = new Bundle();
    /**
     * The message of the last failed request, which the UI step shows as a toast.
     */
    public String tipMessage = "";

    public LoginPresenter3(LoginView view) {
        super(view);
    }

    public int getLoginState() {
        return loginState;
    }

    public Bundle getLoginData() {
        return loginData;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    /**
     * 按方式登录：1 手机验证码（phone、smsCode、invitecode），2 账号密码（username、pwd），
     * 3 token（username、token、userid）
     */
    public void login(int type, Bundle data) {
        // Records the way of logging in and its data before posting, so that retry and
        // onHintConfirmed repeat exactly this request.
        loginState = type;
        loginData = data == null ? new Bundle() : data;
        Message msg = obtainBackgroundMessage();
        msg.what = MSG_LOGIN;
        msg.arg1 = type;
        msg.obj = loginData;
        msg.sendToTarget();
    }

    /**
     * Same as login(type, data).
     */
    public void startLogin(int type, Bundle data) {
        login(type, data);
    }

    /**
     * 注册（账号、密码、实名）后登录
     */
    public void login(String account, String password, String realName, String idNumber) {
        Bundle data = new Bundle();
        data.putString("username", account);
        data.putString("pwd", password);
        data.putString("name", realName);
        data.putString("idcard", idNumber);
        Message msg = obtainBackgroundMessage();
        msg.what = MSG_REGISTER;
        msg.obj = data;
        msg.sendToTarget();
    }

    /**
     * Posts MSG_RESET_PASSWORD with the phone, SMS code and new password under the keys that
     * doResetPassword reads.
     */
    public void resetPassword(String phone, String smsCode, String password) {
        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("smsCode", smsCode);
        data.putString("pwd", password);
        Message msg = obtainBackgroundMessage();
        msg.what = MSG_RESET_PASSWORD;
        msg.obj = data;
        msg.sendToTarget();
    }

    /**
     * Loads every stored account, page USERS_ALL.
     */
    public void loadUserList() {
        Message msg = obtainBackgroundMessage();
        msg.what = MSG_LOAD_USERS;
        msg.arg1 = USERS_ALL;
        msg.sendToTarget();
    }

    /**
     * Loads only the accounts bound to a phone, page USERS_PHONE.
     */
    public void loadUsers() {
        Message msg = obtainBackgroundMessage();
        msg.what = MSG_LOAD_USERS;
        msg.arg1 = USERS_PHONE;
        msg.sendToTarget();
    }

    /**
     * 出错页“重试”：用上次的方式和数据再登录一次
     */
    public void retry() {
        login(loginState, loginData);
    }

    /**
     * 出错页“重新登录”：回到登录页
     */
    public void loginAgain() {
        mView.onStateUpdated();
    }

    /**
     * 一键登录提示页确认后继续登录
     */
    public void onHintConfirmed() {
        login(loginState, loginData);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case MSG_LOGIN:
                doLogin(msg.arg1, (Bundle) msg.obj);
                break;
            case MSG_REGISTER:
                doRegister((Bundle) msg.obj);
                break;
            case MSG_RESET_PASSWORD:
                doResetPassword((Bundle) msg.obj);
                break;
            case MSG_LOAD_USERS:
                doLoadUsers(msg.arg1);
                break;
            default:
                break;
        }
    }

    /**
     * onLoginStart is posted before the request runs, so the view shows progress first. The task
     * is chosen by type: 1 sends an SMS login, 3 sends LogoutTask.requestLogout with username,
     * token and userid, and any other value, 2 included, sends a password login.
     */
    public final void doLogin(final int type, Bundle data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onLoginStart();
            }
        });
        final LoginTask task;
        if (type == LOGIN_SMS) {
            task = new SmsLoginTask().requestSmsLogin(data.getString("phone"), data.getString("smsCode"), data.getString("invitecode"));
        } else if (type == LOGIN_TOKEN) {
            task = new LogoutTask().requestLogout(data.getString("username"), data.getString("token"), data.getString("userid"));
        } else {
            task = new PasswordLoginTask().requestPasswordLogin(data.getString("username"), data.getString("pwd"));
        }
        final UserInfo user = task.getUserInfo();
        // Success needs both the success flag and a returned user. A successful response with no
        // user counts as a failure.
        if (task.isSuccess() && user != null) {
            onUserLoggedIn(user);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.onLoginCompleted();
                }
            });
            return;
        }
        tipMessage = task.getMessage();
        // Only the token branch can end with an expired token. When it does, loginState becomes
        // LOGIN_PASSWORD, so the next retry or onHintConfirmed takes the password branch with the
        // same loginData.
        final boolean tokenExpired = task instanceof LogoutTask && ((LogoutTask) task).isLoggedOut();
        if (tokenExpired) {
            // token 失效：改用账号密码登录
            loginState = LOGIN_PASSWORD;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the task has no data, the error page is shown with no toast. Otherwise the
                // view gets a toast, its state back and, after a token expiry, a request to log in
                // again.
                if (task.hasNoData()) {
                    mView.showPage(PAGE_ERROR);
                    return;
                }
                showToast(tipMessage);
                mView.onStateRestored();
                if (tokenExpired) {
                    mView.onLoginRequired();
                }
            }
        });
    }

    /**
     * Sends the registration with real name and ID number. On success the user is saved and the
     * login finishes just as in doLogin. loginState and loginData are never changed here.
     */
    public final void doRegister(Bundle data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onRegisterStart();
            }
        });
        RegisterTask task = new RegisterTask().request(data.getString("username"), data.getString("pwd"),
                data.getString("name"), data.getString("idcard"));
        final UserInfo user = task.getUserInfo();
        if (task.isSuccess() && user != null) {
            onUserLoggedIn(user);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.onLoginCompleted();
                }
            });
            return;
        }
        tipMessage = task.getMessage();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(tipMessage);
                // On failure the toast is followed by onIdentityRequired.
                mView.onIdentityRequired();
            }
        });
    }

    /**
     * A successful reset reports onPasswordChanged and saves no user, so the user still has to log
     * in.
     */
    public final void doResetPassword(Bundle data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onResetPasswordStart();
            }
        });
        PasswordResetTask task = new PasswordResetTask().request(data.getString("phone"), data.getString("smsCode"), data.getString("pwd"));
        if (task.isSuccess()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.onPasswordChanged();
                }
            });
            return;
        }
        tipMessage = task.getMessage();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(tipMessage);
                mView.onLoginFinishedWithPage();
            }
        });
    }

    public final void doLoadUsers(final int page) {
        // USERS_PHONE reads only the phone-bound accounts, and every other page reads all cached
        // accounts.
        List<UserInfo> users = page == USERS_PHONE ? UserStorage.getPhoneBoundUsers() : UserStorage.loadCachedUsers();
        // null from storage becomes an empty list, so the view never receives null. The page comes
        // back to the view unchanged, so the view knows which list it got.
        final List<UserInfo> list = users == null ? new ArrayList<UserInfo>() : users;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.onAccountsLoaded(list, page);
            }
        });
    }

    /**
     * 登录成功：保存为当前用户，清除“已退出”标记
     */
    public final void onUserLoggedIn(UserInfo user) {
        // Runs on the background thread from doLogin and doRegister, before the view is told about
        // the login.
        UserManager.setCurrentUser(user);
        AppSettingPreferences.getInstance().setUserIsLogout(false);
    }

    /**
     * The page that this presenter drives. The do methods call it only inside runOnUiThread, but
     * loginAgain calls onStateUpdated directly on the caller's thread.
     */
    public interface LoginView {
        void onLoginCompleted();

        void onStateRestored();

        void onStateUpdated();

        void onAuthSuccess();

        void onRegisterStart();

        void onLoginStart();

        void onAccountsLoaded(List<UserInfo> list, int page);

        void onIdentityRequired();

        void onResetPasswordStart();

        void onLoginRequired();

        void onLoginFinishedWithPage();

        void onPasswordChanged();

        void showPage(int page);
    }
}
