/*
 * Runs real-name certification off the UI thread. setCertifyInfo stores the four inputs in fields
 * and posts MSG_CERTIFY to the background handler. That handler runs TokenLoginTask synchronously,
 * then posts start, success or failure to the view on the UI thread.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.TokenLoginTask;

/**
 * <p>
 * 登录逻辑
 */
public class CertifyPresenter extends BaseWorkerPresenter<CertifyPresenter.CertifyView> {

    public static final int MSG_CERTIFY = 0x10;

    public String certifyName, certifyIdCard, certifyPhone, certifyCode;

    public CertifyPresenter(CertifyView view) {
        super(view);
    }

    public void setCertifyInfo(String name, String idcard, String phone, String code) {
        certifyName = name;
        certifyIdCard = idcard;
        certifyPhone = phone;
        certifyCode = code;
        // The background handler reads the fields later, so calling again before the message is
        // handled overwrites the values it will use.
        sendEmptyBackgroundMessage(MSG_CERTIFY);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_CERTIFY) {
            // The view is only touched inside runOnUiThread, while the network request itself
            // stays on the background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.showCertifyStart();
                }
            });
            // 调用接口，进行实名认证处理
            final TokenLoginTask task = new TokenLoginTask().requestTokenLogin(certifyName, certifyIdCard, certifyPhone, certifyCode);

            if (task.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onCertifySuccess(task.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onCertifyFail(task.getMessage());
                    }
                });
            }
        }
    }

    /* 登录相关回调 */
    public interface CertifyView {

        void showCertifyStart();

        void onCertifySuccess(UserInfo userInfo);

        void onCertifyFail(String msg);

    }

}
