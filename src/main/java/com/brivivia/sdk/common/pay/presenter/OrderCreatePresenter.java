/*
 * Creates a pay order off the UI queue and reports the outcome to an OrderView. startCreateOrder
 * posts a background message after 300 ms. The background handler asks for loading, builds the
 * order request from PayLauncher, UserManager and BtgoSdk state, asks to hide loading, then sends
 * either a created or a failed UI message. handleUiMessage, reached through BaseWorkerPresenter's
 * UI-message helpers, is the only place the view is called.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;

import java.util.UUID;

/**
 * 创建订单
 */
public class OrderCreatePresenter extends BaseWorkerPresenter<OrderCreatePresenter.OrderView> {

    /**
     * Message codes: MSG_CREATE_ORDER goes to the background queue, and the rest go to the UI
     * queue.
     */
    public final int MSG_CREATE_ORDER = 0x10;
    public final int MSG_SHOW_LOADING = 0x20;
    public final int MSG_ORDER_DONE = 0x22;
    public final int MSG_ORDER_CREATED = 0x23;
    public final int MSG_ORDER_FAILED = 0x24;

    public OrderCreatePresenter(OrderView view) {
        super(view);
    }

    public void startCreateOrder() {
        // Calling this twice within the delay queues two order requests, since nothing here
        // removes a pending message.
        sendEmptyBackgroundMessageDelayed(MSG_CREATE_ORDER, 300L);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what == MSG_CREATE_ORDER) {
            sendEmptyUiMessage(MSG_SHOW_LOADING);

            // Built inside the background handler, so whatever work createOrder does stays off the
            // UI queue.
            PayOrderTask2 orderTask = buildOrderTask();

            // Hide-loading is queued before the result message on both paths, so the view gets
            // hideLoading ahead of onOrderCreated or onOrderFailed.
            sendEmptyUiMessage(MSG_ORDER_DONE);
            // Null means PayLauncher had no PayInfo; the failure carries code -1 and no message,
            // so the view gets the default text.
            if (orderTask == null) {
                Message message = obtainUiMessage();
                message.what = MSG_ORDER_FAILED;
                message.arg1 = -1;
                message.sendToTarget();
                return;
            }
            //记录下单返回的订单Id
            PayLauncher.setOutOrderId(orderTask.getOrderId());

            if (orderTask.isSuccess()) {
                Message message = obtainUiMessage();
                message.what = MSG_ORDER_CREATED;
                message.obj = orderTask;
                message.sendToTarget();
            } else {
                Message message = obtainUiMessage();
                message.what = MSG_ORDER_FAILED;
                // The task's message and code go to the view; a null message falls back to the
                // default text in handleUiMessage.
                message.obj = orderTask.getMessage();
                message.arg1 = orderTask.getCode();
                message.sendToTarget();
            }
        }
    }

    /**
     * 创建订单任务
     */
    public final PayOrderTask2 buildOrderTask() {
        PayOrderTask2 orderTask = null;

        PayInfo payInfo = PayLauncher.getPayInfo();
        if (payInfo == null) {
            return null;
        }

        String suffix = UserManager.getUserSuffix();
        String userName = UserManager.getUserName();
        long appId = BtgoSdk.getAppId();
        int payChannel = PayLauncher.getPayChannel();
        int coinAmount = PayLauncher.getCoinAmount();
        double realMoney = payInfo.getRealMoney();
        String coupon = payInfo.getCoupon();
        String goodsId = payInfo.getGoodsId();
        String altId = payInfo.getAltId();
        String altAppId = payInfo.getAltAppId();

        String orderId;
        // Example: coinAmount 1 reuses the caller's order id from PayInfo, while any other amount,
        // such as 6, gets a fresh random UUID string.
        if (coinAmount == 1) {
            orderId = payInfo.getOrderId();
        } else {
            orderId = UUID.randomUUID().toString();
        }

        String serverId = payInfo.getServerId();
        String serverName = payInfo.getServerName();
        String roleId = payInfo.getRoleId();
        String roleName = payInfo.getRoleName();
        String roleLevel = payInfo.getRoleLevel();
        String ext = payInfo.getExt();
        int isUseSubsidy = payInfo.getIsUseSubsidy();


        // Argument order must match createOrder's parameters; serverName, roleLevel and
        // isUseSubsidy come after suffix, not beside the other server and role fields.
        orderTask = new PayOrderTask2()
                .createOrder(userName, appId, payChannel, coinAmount, realMoney, orderId,
                        serverId, roleId, roleName, coupon, goodsId, altId, altAppId, ext, suffix, serverName
                        , roleLevel, isUseSubsidy);

        return orderTask;

    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_LOADING:
                mView.showLoading();
                break;
            case MSG_ORDER_CREATED:
                PayOrderTask2 payOrderTask = (PayOrderTask2) msg.obj;
                mView.onOrderCreated(payOrderTask);
                break;
            case MSG_ORDER_FAILED:
                String errorMsg;
                // Any non-String obj, including null from the missing-PayInfo path, shows the
                // default failure text.
                if (msg.obj != null && msg.obj instanceof String) {
                    errorMsg = (String) msg.obj;
                } else {
                    errorMsg = "下单失败";
                }
                mView.onOrderFailed(msg.arg1, errorMsg);
                break;
            case MSG_ORDER_DONE:
                mView.hideLoading();
                break;
        }
    }

    /**
     * 订单状态View
     */
    public interface OrderView {

        /**
         * 显示Loading
         */
        void showLoading();

        /**
         * 隐藏Loading
         */
        void hideLoading();

        /**
         * 订单创建成功
         */
        void onOrderCreated(PayOrderTask2 payOrderTask);

        /**
         * 订单创建失败
         */
        void onOrderFailed(int code, String errorMsg);

    }

}
