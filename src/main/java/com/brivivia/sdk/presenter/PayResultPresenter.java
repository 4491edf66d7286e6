/*
 * Runs a pay-result query for one order on the presenter's background thread and reports each
 * stage to the view on the UI thread. requestPayResult only queues a message.
 * handleBackgroundMessage first tells the view the query started, then waits three seconds. It
 * calls PayResultTask with the stored user name and token and picks one of three view callbacks
 * from the outcome. A successful task that carries a user also replaces the current user and
 * broadcasts USER_INFO_CHANGED before the view hears the result.
 */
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
 * Queries an order's pay result (after a 3 s wait) and refreshes the user it brings.
 */
public class PayResultPresenter extends
        BaseWorkerPresenter<PayResultPresenter.PayResultView> {

    /**
     * Message code that marks a pay-result query; handleBackgroundMessage ignores every other
     * code.
     */
    public static final int MSG_PAY_RESULT = 0x10;

    public PayResultPresenter(PayResultView view) {
        super(view);
    }

    public void requestPayResult(String orderId) {
        Message myMsg = obtainBackgroundMessage();
        myMsg.what = MSG_PAY_RESULT;
        // A null order id is sent as an empty string, so the instanceof String check in
        // handleBackgroundMessage still passes and the query still runs.
        myMsg.obj = orderId == null ? "" : orderId;
        myMsg.sendToTarget();
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        if (msg.what == MSG_PAY_RESULT && msg.obj instanceof String) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mView.showQueryStart();
                }
            });

            try {
                // Blocks only the background thread, not the UI, for 3000 ms before the server is
                // asked; an interrupt just prints the stack and the query goes ahead anyway.
                Thread.sleep(3000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            final String orderId = (String) msg.obj;
            String userName = UserManager.getUserName();
            String userToken = UserManager.getUserToken();

            // The request runs synchronously on the background thread; task is final so the UI
            // runnables below can read its results later.
            final PayResultTask task = new PayResultTask().requestPayResult(orderId, userName, userToken);
            if (task.isSuccess()) {
                // 更新用户信息
                UserInfo user = task.getUserInfo();
                if (user != null) {
                    // The user is stored before the broadcast goes out, so anything reacting to
                    // USER_INFO_CHANGED finds the new user already in UserManager.
                    UserManager.setCurrentUser(user);
                    BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.onQueryResult(task.getState(), task.getMoney(), task.getTimeString(),
                                task.getMessage(), task.getDownloadTip(), task.getPayResultOther());
                    }
                });
            } else {
                // A failed task with no data is shown as a time-out; any other failure shows the
                // task's own message.
                if (task.hasNoData()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showQueryTimeOut();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.showQueryFailed(task.getMessage());
                        }
                    });
                }
            }
        }

    }

    public interface PayResultView {
        public void showQueryStart();

        public void showQueryTimeOut();

        public void onQueryResult(int state, double money, String timeString,
                                  String message, DownloadAppTipInfo downloadTip, PayResultOtherInfo payResultOther);

        public void showQueryFailed(String msg);

    }

}
