/*
 * Drives the payment screen. requestInit starts two independent jobs: a pay-type check through
 * TaskRunner, which on success chains into fetchUserInfo, and an order request. The order request
 * packs its arguments into one string message for the background handler, which runs
 * MoneyTransferTask and posts the result to the UI thread. requestCouponPrice is a separate path
 * that prices a payment with an optional coupon and reports through the pay callbacks.
 */
package com.brivivia.sdk.presenter;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.CouponPriceTask;
import com.brivivia.sdk.data.remote.task.MoneyTransferTask;
import com.brivivia.sdk.data.remote.task.PayTypeTask;
import com.brivivia.sdk.data.remote.task.UserInfoTask;

/**
 * 支付逻辑
 */
public class PayPresenter extends BaseWorkerPresenter<PayPresenter.PayView> {

    public static final int MSG_HANDLE_ORDER = 16;

    public PayPresenter(PayView view) {
        super(view);
    }

    /**
     * 提交订单
     */
    public void requestInit(String channelType, String memberId, double coupon) {
        // The two jobs run at the same time, so onOrderReady and onOrderCnyReady can arrive in
        // either order, and onOrderFailed can come from either job.
        mView.onLoading();
        // 查询购买状态
        checkOrderStatus();
        // 创建订单
        sendOrderMessage(channelType, memberId, coupon);
    }

    /**
     * 发送订单消息
     */
    public final void sendOrderMessage(String channelType, String memberId, double coupon) {
        Message myMsg = obtainBackgroundMessage();
        myMsg.what = MSG_HANDLE_ORDER;
        // Example: "wx", "42", 5.0 becomes "wx;42;5.0"; handleBackgroundMessage splits on ';', so
        // channelType and memberId must not contain ';'.
        myMsg.obj = channelType + ";" + memberId + ";" + coupon;
        myMsg.sendToTarget();
    }

    /**
     * 检查订单状态
     */
    public void checkOrderStatus() {
        // call() does the request in TaskRunner and onResult receives the finished task.
        TaskRunner.executeTask(new TaskRunner.Task<PayTypeTask>() {
            @Override
            public PayTypeTask call() {
                PayTypeTask task = new PayTypeTask().requestPayType();
                return task;
            }
        }, new TaskRunner.TaskCallback<PayTypeTask>() {
            @Override
            public void onResult(PayTypeTask payTypeTask) {
                if (payTypeTask.isSuccess()) {
                    mView.onOrderReady();
                    // User data is only refreshed after the pay type succeeds; a failure stops the
                    // chain at onOrderFailed.
                    fetchUserInfo();
                } else {
                    mView.onOrderFailed();
                }
            }
        });
    }

    /**
     * 读取用户数据
     */
    public void fetchUserInfo() {
        mView.onUserInfoLoading();
        TaskRunner.executeTask(new TaskRunner.Task<UserInfoTask>() {
            @Override
            public UserInfoTask call() {
                UserInfoTask task = new UserInfoTask().request();
                return task;
            }
        }, new TaskRunner.TaskCallback<UserInfoTask>() {
            @Override
            public void onResult(UserInfoTask userInfoTask) {
                if (userInfoTask.isSuccess()) {
                    UserInfo userInfo = userInfoTask.getUserInfo();
                    if (userInfo != null) {
                        // A successful result with no user keeps the current user, but the view is
                        // still told the user changed.
                        UserManager.setCurrentUser(userInfo);
                    }
                    mView.onUserInfoChanged();
                } else {
                    mView.onUserInfoFailed();
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param isAliPay   是否阿里支付
     * @param payAmount  支付金额
     * @param couponCode 优惠卷
     */
    public void requestCouponPrice(boolean isAliPay, double payAmount, String couponCode, int memberId) {
        mView.onPayLoading();
        TaskRunner.executeTask(new TaskRunner.Task<CouponPriceTask>() {
            @Override
            public CouponPriceTask call() {
                // A null or empty coupon code becomes "", so the request always gets a non-null
                // string.
                String coupon = "";
                if (!TextUtils.isEmpty(couponCode)) {
                    coupon = couponCode;
                }
                recordPayment(payAmount, coupon, memberId);
                CouponPriceTask task = new CouponPriceTask().requestCouponPrice(payAmount, coupon, memberId);
                return task;
            }
        }, new TaskRunner.TaskCallback<CouponPriceTask>() {
            @Override
            public void onResult(CouponPriceTask couponPriceTask) {
                // The result is dropped once SdkUtil.isObjectAlive reports the view gone, so no
                // callback reaches it.
                if (!SdkUtil.isObjectAlive(mView)) {
                    return;
                }
                if (couponPriceTask.isSuccess()) {
                    mView.onPayResult(isAliPay, couponPriceTask);
                } else {
                    // The task's own message is toasted before onPayError, so the view need not
                    // show the reason itself.
                    showToast(couponPriceTask.getMessage());
                    mView.onPayError();
                }
            }
        });
    }

    public final void recordPayment(double payAmount, String couponCode, int memberId) {

    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);

        if (msg.what == MSG_HANDLE_ORDER) {
            if (msg.obj instanceof String) {
                // "wx;42;5.0" yields ["wx", "42", "5.0"], and the price is passed on as the text
                // "5.0".
                final String[] data = ((String) msg.obj).split(";");
                String channelType = data[0];
                String memberId = data[1];
                String price = data[2];

                // Runs synchronously on the background thread; only the view callbacks are moved
                // to the UI thread.
                final MoneyTransferTask task = new MoneyTransferTask().request(channelType, memberId, price);
                if (task.isSuccess()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onOrderCnyReady(task);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.onOrderFailed();
                        }
                    });
                }
            }

        }

    }

    /* 支付相关回调 */
    public interface PayView {

        void onLoading();

        void onOrderCnyReady(MoneyTransferTask task);

        void onPayLoading();

        void onPayResult(boolean isAliPay, CouponPriceTask couponPriceTask);

        void onPayError();

        void onUserInfoChanged();

        void onUserInfoLoading();

        void onUserInfoFailed();

        void onOrderFailed();

        void onOrderReady();
    }
}
