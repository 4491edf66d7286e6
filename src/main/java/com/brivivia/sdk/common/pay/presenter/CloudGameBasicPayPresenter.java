package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.brivivia.sdk.common.helper.SuQiYunHelper;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;

/**
 * 云游戏（自定义云 id）下的支付宝/微信支付：把支付链接交给云端宿主去拉起支付，
 * 本地打开 H5 支付页轮询订单结果。
 */
public class CloudGameBasicPayPresenter extends H5PayPresenter {

    public CloudGameBasicPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
    }

    @Override
    public void startPay() {
        String url = payTask.getUrl();
        if (!TextUtils.isEmpty(url)) {
            SuQiYunHelper.sendPaymentUrl(url);
        }
        super.startPay();
    }
}
