/*
 * Runs a phone login on the worker thread and posts the outcome to a LoginView on the UI thread.
 * login stores account, password and code in public fields and posts MSG_LOGIN.
 * handleBackgroundMessage reads those fields, calls PhoneLoginTask.requestLogin, and uses
 * runOnUiThread to deliver the user info or the failure message.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.PhoneLoginTask;

public class LoginPresenter extends BaseWorkerPresenter<LoginPresenter.LoginView> {


    public static final int MSG_LOGIN = 16;


    public LoginPresenter(LoginView loginView) {
        super(loginView);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_LOGIN) {
            // Reads the fields set by login rather than data in the message, so a second login
            // before this runs replaces them and only the latest values are sent.
            final PhoneLoginTask result = new PhoneLoginTask().requestLogin(account, password, code);
            if (result.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onLoginSuccess(result.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onLoginFailed(result.getMessage());
                    }
                });
            }
        }
    }

    public String account, password, code;

    public void login(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
        sendEmptyBackgroundMessage(MSG_LOGIN);
    }


    public interface LoginView {
        void onLoginSuccess(UserInfo userInfo);

        void onLoginFailed(String message);
    }
}
