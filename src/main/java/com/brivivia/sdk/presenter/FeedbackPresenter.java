/*
 * Validates a feedback form on the caller's thread and stores the values in fields. It then
 * submits them on the background thread and reports the outcome to the view through UI messages.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.base.BaseResponsePackage;
import com.brivivia.sdk.data.remote.task.FeedbackTask;

public class FeedbackPresenter extends BaseWorkerPresenter<FeedbackPresenter.FeedbackView> {
    public static final int WHAT_SUBMIT = 0x11;
    /**
     * UI codes posted by the background submit; WHAT_SUBMIT is the background code that triggers
     * it.
     */
    public static final int WHAT_SUBMIT_OK = 0x01;
    public static final int WHAT_SUBMIT_FAIL = 0x02;

    public interface FeedbackView {
        void showSubmitting();
        void onSubmitSuccess();
        void onSubmitFailed();
    }

    /**
     * Written by submitFeedback before the background message is sent and read by the worker when
     * it runs, so a second submit before the first runs sends the newer values.
     */
    public String content;
    public String contact;

    public FeedbackPresenter(FeedbackView mView) {
        super(mView);
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case WHAT_SUBMIT_OK: {
                mView.onSubmitSuccess();
                break;
            }
            case WHAT_SUBMIT_FAIL: {
                mView.onSubmitFailed();
                break;
            }
        }
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        switch (msg.what) {
            case WHAT_SUBMIT: {
                BaseResponsePackage task = new FeedbackTask().request(this.contact, this.content);
                if (task.isSuccess()) {
                    sendEmptyUiMessage(WHAT_SUBMIT_OK);
                } else {
                    sendEmptyUiMessage(WHAT_SUBMIT_FAIL);
                    // The server message goes to showToast; the view callback gets no text.
                    showToast(task.getMessage());
                }
                break;
            }
        }
    }

    public void submitFeedback(String contact, String content) {
        // Fields are stored before validation, so they hold the latest input even when validation
        // fails.
        this.contact = contact;
        this.content = content;

        // Contact is checked first; with both fields empty, only the contact prompt appears.
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系方式");
            return;
        }
        if (TextUtils.isEmpty(this.content)) {
            showToast("请输入反馈内容");
            return;
        }
        // Loading state shows before the request is queued; the worker later posts exactly one of
        // the OK or FAIL codes.
        mView.showSubmitting();

       sendEmptyBackgroundMessage(WHAT_SUBMIT);
    }
}
