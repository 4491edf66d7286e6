/*
 * Callback that the caller registers through PayApi.setPayResultListener to receive RespParams.
 */
package com.torvovio.api.listener;

import com.torvovio.api.dto.RespParams;

public interface PayResultListener {
    void onPayResult(RespParams respParams);
}
