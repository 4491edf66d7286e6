package com.brivivia.sdk.presenter;

import android.content.Intent;
import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.task.PayResultTask;

/**
 * TokenLoginPresenter
 */
public class TokenLoginPresenter extends
        BaseWorkerPresenter<TokenLoginPresenter.TokenLoginView> {

    public static final int MSG_LOGIN = 0x10;

    public TokenLoginPresenter(TokenLoginView view) {
        super(view);
    }

    public void requestLogin(String otherInfo) {
        Message myMsg = obtainBackgroundMessage();
        myMsg.what = MSG_LOGIN;
        myMsg.obj = otherInfo == null ? "" : otherInfo;
        myMsg.sendToTarget();
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        if (msg.what == MSG_LOGIN && msg.obj instanceof String) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.showLoginStart();
                }
            });

            try {
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            final String otherInfo = (String) msg.obj;
            String userName = UserManager.getUserName();
            String userToken = UserManager.getUserToken();

            final PayResultTask task = new PayResultTask().requestPayResult(otherInfo, userName, userToken);
            if (task.isSuccess()) {
                // 更新用户信息
                UserInfo user = task.getUserInfo();
                if (user != null) {
                    UserManager.setCurrentUser(user);
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onLoginResult(task.getState(), task.getMoney(), task.getTimeString(),
                                task.getMessage(), task.getDownloadTip(), task.getPayResultOther());
                    }
                });
            } else {
                if (task.hasNoData()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showLoginError();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showLoginFail(task.getMessage());
                        }
                    });
                }
            }
        }

    }

    /* 登陆状态 */
    public interface TokenLoginView {
        public void showLoginStart();

        public void showLoginError();

        public void onLoginResult(int state, double money, String timeString,
                                  String message, DownloadAppTipInfo downloadTip, PayResultOtherInfo payResultOther);

        public void showLoginFail(String msg);

    }

}
