/*
 * Callback reporting an authorization's success, or failure with its message.
 */
package com.fenvedor.android.base.sdk.listener;

public interface OnAuthListener {
    void onError(String msg);

    void onSuccess();
}
