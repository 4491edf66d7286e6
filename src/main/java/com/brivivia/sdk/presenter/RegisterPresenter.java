/*
 * Sends account, password and code through ChangePasswordTask.requestChangePassword on the worker
 * thread and reports to a RegisterView on the UI thread. register stores the three values in
 * public fields and posts MSG_REGISTER. handleBackgroundMessage reads them and uses runOnUiThread
 * to deliver the user info on success or the failure message otherwise.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.ChangePasswordTask;

public class RegisterPresenter extends BaseWorkerPresenter<RegisterPresenter.RegisterView> {


    public static final int MSG_REGISTER = 16;


    public RegisterPresenter(RegisterView loginView) {
        super(loginView);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_REGISTER) {
            // The fields are read here rather than passed in the message, so a later register call
            // made before this runs replaces them.
            final ChangePasswordTask result = new ChangePasswordTask().requestChangePassword(account, password, code);
            if (result.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onRegisterSuccess(result.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onRegisterFailed(result.getMessage());
                    }
                });
            }
        }
    }

    public String account, password, code;

    public void register(String account, String password, String code) {
        this.account = account;
        this.password = password;
        this.code = code;
        sendEmptyBackgroundMessage(MSG_REGISTER);
    }


    public interface RegisterView {
        void onRegisterSuccess(UserInfo userInfo);

        void onRegisterFailed(String message);
    }
}
