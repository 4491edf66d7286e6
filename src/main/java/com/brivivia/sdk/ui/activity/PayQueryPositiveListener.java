/*
 * Click handler that sends the order id from the shared PayQueryCallback back to the VIP
 * activity's pay presenter, starting another delayed pay-result query.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

/**
 * "确定" of the pay-result re-query dialog: asks the server about the same order again.
 */
public class PayQueryPositiveListener implements View.OnClickListener {

    public final PayQueryCallback callback;

    public PayQueryPositiveListener(PayQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.vipActivity.payPresenter.requestPayResult(callback.orderId);
    }
}
