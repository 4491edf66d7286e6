package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask2;

/**
 * 支付宝（渠道 2）：支付宝 SDK 不随 SDK 提供，订单的支付链接交给 H5 支付页，
 * 由它拉起支付宝（alipays://）并轮询订单结果。
 */
public class AliPayPresenter extends H5PayPresenter {

    public AliPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
    }
}
