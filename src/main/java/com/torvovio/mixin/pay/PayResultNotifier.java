/*
 * Builds a payment result and hands it to one PayResultListener, shared through the static
 * INSTANCE in the holder class. Each notify method does nothing while listener is null, so a
 * listener must be assigned before results are reported.
 */
package com.torvovio.mixin.pay;

import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;

public class PayResultNotifier {
    public PayResultListener listener;

    public void notifyFailure() {
        if (listener == null) return;
        RespParams respParams = new RespParams();
        // A generic failure reports E999 with no message, while notifyFailureWithCode carries a
        // caller-chosen code and text.
        respParams.payStatus = PayStatus.FAIL;
        respParams.errorCode = ErrorCode.E999;
        listener.onPayResult(respParams);
    }

    public void notifySuccess() {
        if (listener == null) return;
        RespParams respParams = new RespParams();
        respParams.payStatus = PayStatus.SUCCESS;
        listener.onPayResult(respParams);
    }

    public void notifyFailureWithCode(ErrorCode code, String errMsg) {
        if (listener == null) return;
        RespParams respParams = new RespParams();
        respParams.payStatus = PayStatus.FAIL;
        respParams.errorCode = code;
        respParams.errorMsg = errMsg;
        listener.onPayResult(respParams);
    }

    public void notifyUnknownStatus(String errMsg) {
        if (listener == null) return;
        RespParams respParams = new RespParams();
        // UNKNOWN also reports E999, so callers tell an unresolved outcome from a failure by
        // payStatus.
        respParams.payStatus = PayStatus.UNKNOWN;
        respParams.errorCode = ErrorCode.E999;
        respParams.errorMsg = errMsg;
        listener.onPayResult(respParams);
    }


    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used; the field is public and not final.
         */
        public static PayResultNotifier INSTANCE = new PayResultNotifier();
    }
}
