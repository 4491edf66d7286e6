package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.data.remote.task.PayOrderTask;

/**
 * 平台币支付（渠道 99999/99996/99998/99997，不先下单）：在后台发 203，结果回到界面。
 */
public class PayOrderPresenter extends BaseWorkerPresenter<PayOrderPresenter.PayOrderView> {

    public static final int MSG_PAY = 0x30;
    public static final int MSG_PAY_DONE = 0x31;

    public PayOrderPresenter(PayOrderView view, Activity activity) {
        super(view);
    }

    public void startPay() {
        if (mView != null) {
            mView.showLoading();
        }
        sendEmptyBackgroundMessage(MSG_PAY);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what != MSG_PAY) {
            return;
        }
        PayInfo payInfo = PayLauncher.getPayInfo();
        PayOrderTask task = null;
        if (payInfo != null) {
            task = new PayOrderTask().requestPayOrder(PayLauncher.getPayChannel(), UserManager.getUserName(),
                    UserManager.getUserToken(), BtgoSdk.getAppId(), PayLauncher.getPayType(),
                    payInfo.getRealMoney(), PayLauncher.getCoinAmount(), payInfo.getOrderId(),
                    payInfo.getServerId(), payInfo.getRoleId(), payInfo.getRoleName(), payInfo.getCoupon(),
                    payInfo.getExt(), UserManager.getUserSuffix(), payInfo.getServerName(),
                    payInfo.getRoleLevel(), payInfo.getIsUseSubsidy());
        }
        Message done = obtainUiMessage();
        done.what = MSG_PAY_DONE;
        done.obj = task;
        done.sendToTarget();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what != MSG_PAY_DONE || mView == null) {
            return;
        }
        PayOrderTask task = (PayOrderTask) msg.obj;
        if (task == null) {
            mView.onPayFailed("支付参数错误");
        } else if (task.isSuccess()) {
            PayLauncher.setOutOrderId(task.getOrderId());
            mView.onPayOrderReady(task);
            mView.onPaySuccess();
        } else {
            mView.onPayFailedWithCode(task.getCode(), task.getMessage());
        }
    }

    /**
     * 平台币支付的界面回调
     */
    public interface PayOrderView extends PayPresenter.PayView {
        void onPayOrderReady(PayOrderTask order);

        void onPayFailedWithCode(int code, String msg);

        void onPluginInstalled();
    }
}
