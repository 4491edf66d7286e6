package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.data.remote.task.PayOrderTask2;

/**
 * 一个支付渠道：持有界面、Activity 和已创建的订单（PayOrderTask2）；startPay 拉起渠道，
 * 渠道结果经 onActivityResult 或渠道回调交给 PayView。
 */
public abstract class PayPresenter<V extends PayPresenter.PayView> {

    public V mView;
    public Activity activity;
    public PayOrderTask2 payTask;

    public PayPresenter(V view, Activity activity, PayOrderTask2 payTask) {
        this.mView = view;
        this.activity = activity;
        this.payTask = payTask;
    }

    public abstract void startPay();

    /**
     * 渠道页面返回的结果；需要的渠道覆写。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 支付结果回调
     */
    public interface PayView {
        void onPaySuccess();

        void onPayFailed(String msg);

        void onPayCancel();

        void showLoading();
    }
}
