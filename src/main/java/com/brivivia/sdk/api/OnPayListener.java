package com.brivivia.sdk.api;

/**
 * The game's pay callbacks, held by BtgoSdk.
 */
public interface OnPayListener {
    void onPaySuccess(String orderId);

    void onPayFailed(String msg);

    void onPayCancel();
}
