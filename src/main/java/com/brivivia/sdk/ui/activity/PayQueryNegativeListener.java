/*
 * Click handler that closes the activity held in the shared PayQueryCallback; it sends no request
 * and keeps no state of its own.
 */
package com.brivivia.sdk.ui.activity;

import android.view.View;

/**
 * "取消" of the pay-result re-query dialog: the user gives up waiting and the VIP page closes.
 */
public class PayQueryNegativeListener implements View.OnClickListener {

    public final PayQueryCallback callback;

    public PayQueryNegativeListener(PayQueryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.vipActivity.finish();
    }
}
