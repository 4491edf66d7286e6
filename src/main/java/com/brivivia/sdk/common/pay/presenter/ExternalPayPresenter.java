/*
 * Handles the result of a payment finished in another screen: startPay shows the view's loading
 * state, and onActivityResult turns the returned intent into success or failure on the view.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.data.remote.task.PayOrderTask2;

/**
 * 第三方外部支付
 */

public class ExternalPayPresenter extends PayPresenter<PayPresenter.PayView> {

    public ExternalPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
    }

    @Override
    public void startPay() {
        mView.showLoading();
        String payData = payTask.getPayData();
        String orderId = payTask.getOrderId();
        int payType = payTask.getPayType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is handled here, and a null result intent counts as not paid.
        if (data == null) {
            mView.onPayFailed("未支付");
            return;
        } else {
            String paySucess = data.getExtras().getString("resultCode");
            // Only a resultCode extra equal to "success", ignoring case, reports success; a
            // missing or empty value, or any other text, reports failure.
            if (!TextUtils.isEmpty(paySucess) && paySucess.equalsIgnoreCase("success")) {
                mView.onPaySuccess();
            } else {
                mView.onPayFailed("未支付");
            }
        }
    }


}
