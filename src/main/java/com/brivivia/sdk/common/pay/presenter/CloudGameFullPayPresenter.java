package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.brivivia.sdk.common.helper.SuQiYunHookHelper;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;

/**
 * 云游戏（hook 模式）下的支付宝/微信支付：支付链接以广播交给云端宿主，
 * 本地打开 H5 支付页轮询订单结果。
 */
public class CloudGameFullPayPresenter extends H5PayPresenter {

    public CloudGameFullPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
    }

    @Override
    public void startPay() {
        String url = payTask.getUrl();
        if (!TextUtils.isEmpty(url)) {
            SuQiYunHookHelper.sendPaymentUrlBroadcast(url);
        }
        super.startPay();
    }
}
