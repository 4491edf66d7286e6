/*
 * Pays through the torvovio PayApi. The constructor turns on the SDK's logging and registers this
 * presenter as the singleton's result listener. For pay type 502 it also checks that the app
 * tested by isAlipayInstalled is present. startPay fills a ReqParams from the task and calls
 * toPay, and onPayResult maps the returned PayStatus to success, cancel or failure on the view.
 * The listener is registered in the constructor, before startPay can run.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.util.Log;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.AppInstallChecker;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;
import com.torvovio.api.PayApi;
import com.torvovio.api.dto.ReqParams;
import com.torvovio.api.dto.RespParams;
import com.torvovio.api.enums.ErrorCode;
import com.torvovio.api.enums.PayStatus;
import com.torvovio.api.listener.PayResultListener;
import com.torvovio.core.SDKConfig;

/**
 * tengtren支付
 */
public class TorvovioPayPresenter extends PayPresenter<PayPresenter.PayView> implements PayResultListener {

    public TorvovioPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
        SDKConfig.setAllowLog(true);
        PayApi.getInstance().setPayResultListener(this);

        // orderTask2 is read here directly, so it must not be null; a missing app is only
        // reported, and construction continues.
        if (orderTask2.getPayType() == 502) {

            //检测没有安装支付宝
            if (!AppInstallChecker.isAlipayInstalled(FwManager.getContext())) {
                mView.onPayFailed("未检测到支付宝客户端，请安装后重试。");
            }
        }

    }

    @Override
    public void startPay() {
        ReqParams reqParams = new ReqParams();
        reqParams.payData = payTask.getPayData();
        // orderNo takes the channel's order id and payType the response's pay type, not the task's
        // own order id or pay type.
        reqParams.orderNo = payTask.getChannelOrderId();
        reqParams.payType = payTask.getRespPayType();


        //支付渠道 微信：WX 支付宝：ALI
        if (payTask.getPayType() == 502) {
            reqParams.payChannel = "ALI";
        } else if (payTask.getPayType() == 503) {
            reqParams.payChannel = "WX";
        }

        PayApi.getInstance().toPay(reqParams);
    }

    @Override
    public void onPayResult(RespParams respParams) {
        if (respParams == null) {
            mView.onPayFailed("未支付");
            return;
        }
        Log.d("tengtren支付结果回调", respParams.payStatus + "," + respParams.errorCode + "," + respParams.errorMsg);

        final PayStatus payStatus = respParams.payStatus;
        final ErrorCode errorCode = respParams.errorCode;
        final String errorMsg = respParams.errorMsg;

        StringBuilder sb = new StringBuilder();
        // SUCCESS and CANCEL map to their view calls; FAIL gives a message with the error code and
        // text, and any other status gives a generic failure.
        if (payStatus.equals(PayStatus.SUCCESS)) {
            mView.onPaySuccess();
        } else if (payStatus.equals(PayStatus.CANCEL)) {
            mView.onPayCancel();
        } else {
            if (payStatus.equals(PayStatus.FAIL)) {
                // Example: FAIL with errorCode E and message "m" yields "交易状态:失败", a newline,
                // "错误码:E", a newline, then "原因:m".
                sb.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("\n").append("原因:" + errorMsg);
            } else {
                sb.append("支付失败");
            }
            mView.onPayFailed(sb.toString());
        }
    }
}
