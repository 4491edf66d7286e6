/*
 * Submits real-name data and reads back the stored verification on a background worker, then
 * reports to the view on the UI thread. startLogin saves its four inputs in public fields and
 * posts MSG_LOGIN. handleBackgroundMessage then sends them through RealNameAuthTask and, on
 * success, marks the current user as verified. requestUserInfo posts MSG_REFRESH_INFO 300 ms
 * later, which queries with the saved user name and token.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.task.RealNameAuthTask;
import com.brivivia.sdk.data.remote.task.RealNameQueryTask;

public class LoginPresenter2 extends BaseWorkerPresenter<LoginPresenter2.LoginView> {
    public static final int MSG_LOGIN = 16;
    /**
     * Equals 17, one above MSG_LOGIN, so the two codes reach separate cases in
     * handleBackgroundMessage.
     */
    public static final int MSG_REFRESH_INFO = MSG_LOGIN + 1;

    public interface LoginView {
        void onLoginStart();

        void onUserInfoLoaded(String token ,String idcard);
        void onLoginSuccess(int isReg, String logoUrl, String msg);
        void onLoginFailed(String message);
    }



    public LoginPresenter2(LoginView view) {
        super(view);
    }

    public void startLogin(String account, String password, String token, String sessionId) {
        this.account = account;
        this.password = password;
        this.token = token;
        this.sessionId = sessionId;
        // The fields are written before the message is posted because the worker reads them only
        // when it handles MSG_LOGIN. A second startLogin call before then replaces the values the
        // first call left.
        sendEmptyBackgroundMessage(MSG_LOGIN);
    }

    public void requestUserInfo() {
        sendEmptyBackgroundMessageDelayed(MSG_REFRESH_INFO, 300);
    }

    //接收来自后台，获取是否为实名制，本地实名制信息
    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            // 开始登录
            case MSG_LOGIN:
                // This code runs on the worker thread, so every view call is wrapped in
                // runOnUiThread. onLoginStart is only queued, so the blocking request below can
                // begin before the view updates.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onLoginStart();
                    }
                });
                RealNameAuthTask realNameAuthTask = new RealNameAuthTask().requestRealNameAuth(account, password, token, sessionId);
                if (realNameAuthTask.isSuccess()) {
                    // On success the user gets identity flag 1, with token stored as the card name
                    // and sessionId as the card number, before the view is told.
                    UserManager.getCurrentUser().setIsIdentityReg(1);
                    UserManager.getCurrentUser().setCardName(token);
                    UserManager.getCurrentUser().setCardNumber(sessionId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The task's state, tip and message fill the isReg, logoUrl and msg
                            // parameters in that order.
                            mView.onLoginSuccess(realNameAuthTask.getState(), realNameAuthTask.getTip(), realNameAuthTask.getMessage());
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onLoginFailed(realNameAuthTask.getMessage());

                        }
                    });
                }

                break;
            // 刷新用户信息
            case MSG_REFRESH_INFO:
                String userName = UserManager.getUserName();
                String userToken = UserManager.getUserToken();
                RealNameQueryTask realNameQueryTask = new RealNameQueryTask().request(userName, userToken);
                // A failed query, or any state other than 1, reaches the view with no callback at
                // all.
                if (realNameQueryTask.isSuccess() && (realNameQueryTask.getState() == 1)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onUserInfoLoaded(realNameQueryTask.getName(), realNameQueryTask.getIdcard());
                        }
                    });

                }
                break;
        }
    }

    public String account;
    public String password;
    public String token;
    public String sessionId;
}
