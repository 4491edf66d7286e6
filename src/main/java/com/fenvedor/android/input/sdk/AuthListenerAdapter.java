/*
 * Adapts the base SDK's authorization callback to the public init listener, logging each outcome
 * and forwarding it only when a listener was supplied.
 */
package com.fenvedor.android.input.sdk;

import com.fenvedor.android.base.sdk.YTLog;
import com.fenvedor.android.base.sdk.listener.OnAuthListener;

class AuthListenerAdapter implements OnAuthListener {
    final YTInputInitListener listener;

    AuthListenerAdapter(YTInputInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String msg) {
        YTLog.d("init error:" + msg);
        // A null listener is allowed; the result is then only logged.
        if (listener != null) {
            listener.onError(msg);
        }
    }

    @Override
    public void onSuccess() {
        YTLog.d("init success");
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
