/*
 * Submits account credentials on a background worker and reports progress and the result to a view
 * on the UI thread. submit stores the four inputs in public fields, then posts MESSAGE_SUBMIT.
 * handleBackgroundMessage reads those fields and runs the PhoneLoginTask2 request. It posts
 * showLoading, then onSubmitSuccess or onSubmitFailure, back to the UI thread. The fields must be
 * set before the message is handled, so callers go through submit.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.data.remote.task.PhoneLoginTask2;

public class AccountSubmitPresenter
        extends BaseWorkerPresenter<AccountSubmitPresenter.AccountSubmitView> {

    public static final int MESSAGE_SUBMIT = 0x10;

    /**
     * These hold the latest submit arguments, and the worker reads them only when it handles
     * MESSAGE_SUBMIT, so a second submit before then replaces them.
     */
    public String accountId;
    public String accountPassword;
    public String verifyCode;
    public String extraParam;

    public AccountSubmitPresenter(AccountSubmitView view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        if (msg.what == MESSAGE_SUBMIT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.showLoading();
                }
            });

            // The request completes before isSuccess is checked on this worker thread, so the view
            // is reached only through runOnUiThread.
            final PhoneLoginTask2 task = new PhoneLoginTask2().request(accountId, accountPassword, verifyCode, extraParam);
            if (task.isSuccess()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onSubmitSuccess(task.getUserInfo());
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onSubmitFailure(task.getMessage());
                    }
                });
            }
        }
    }

    public void submit(String accountId, String accountPassword, String verifyCode, String extraParam) {
        this.accountId = accountId;
        this.accountPassword = accountPassword;
        this.verifyCode = verifyCode;
        this.extraParam = extraParam;
        sendEmptyBackgroundMessage(MESSAGE_SUBMIT);
    }

    public interface AccountSubmitView {
        void showLoading();

        void onSubmitSuccess(UserInfo userInfo);

        void onSubmitFailure(String message);
    }
}
