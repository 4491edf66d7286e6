package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.sdk.data.remote.task.PayOrderTask2;

/**
 * 微信插件支付（渠道 16/20）：订单的支付链接交给 H5 支付页，由它拉起微信（weixin://）
 * 并轮询订单结果。
 */
public class WeiXinPluginPresenter extends H5PayPresenter {

    public WeiXinPluginPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
    }
}
