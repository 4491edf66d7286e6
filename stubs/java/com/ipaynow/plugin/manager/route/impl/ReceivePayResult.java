package com.ipaynow.plugin.manager.route.impl;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;

/**
 * Stand-in for the iPayNow billing SDK's result receiver (vendor billing service, not to be had).
 */
public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams responseParams);

    void onPluginError(Throwable throwable);
}
