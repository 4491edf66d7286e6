/*
 * Pays through the Ipaynow plugin. The constructor initialises the plugin singleton with the host
 * activity and keeps its default loading view. startPay hands the task's pay data to the plugin
 * with this presenter as result receiver, and the plugin calls back onIpaynowTransResult or
 * onPluginError, which report to the view. init runs in the constructor, so it always comes before
 * the plugin is configured in startPay.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

/**
 * Ipaynow支付(直接SDK接入)
 */
public class IpaynowPayPresenter extends PayPresenter<PayPresenter.PayView> implements ReceivePayResult {

    /**
     * Default loading view, taken once at construction and attached again on every startPay call.
     */
    public final IpaynowLoading loadingView;

    public IpaynowPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);

        IpaynowPlugin.getInstance().init(activity);
        loadingView = IpaynowPlugin.getInstance().getDefaultLoading();
    }

    @Override
    public void startPay() {

        // The pay data string goes to the plugin unchanged; this presenter does not parse it.
        String transInfo = payTask.getPayData();

        IpaynowPlugin.getInstance()
                .setCustomLoading(loadingView)
                .setCallResultReceiver(this)
                .pay(transInfo);

    }

    @Override
    public void onIpaynowTransResult(ResponseParams responseParams) {
        if (responseParams == null) {
            mView.onPayFailed("未支付");
            return;
        }
        String respCode = responseParams.respCode;
        String errorCode = responseParams.errorCode;
        String respMsg = responseParams.respMsg;
        /** 支付状态判断 ,请以响应码为参考依据 **/
        LogUtil.d("Ipaynow", "Ipaynow，respCode:" + respCode + ",errorCode=" + errorCode + ",respMsg=" + respMsg);
        // respCode mapping: "00" is success and "02" is cancel. "01" is a failure with error code
        // and message, "03" is an unknown state with message, and anything else, null included, is
        // a generic failure.
        if ("00".equals(respCode)) {
            mView.onPaySuccess();
        } else if ("02".equals(respCode)) {
            mView.onPayCancel();
        } else {
            StringBuilder sb = new StringBuilder();
            if ("01".equals(respCode)) {
                sb.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:").append(respMsg);
            } else if ("03".equals(respCode)) {
                sb.append("交易状态:未知").append("\n").append("原因:").append(respMsg);
            } else {
                sb.append("支付失败");
            }
            mView.onPayFailed(sb.toString());
        }
        // Runs after every non-null result, whether or not it succeeded, but not on the null path
        // above or in onPluginError.
        IpaynowPlugin.getInstance().onActivityDestroy();
    }

    @Override
    public void onPluginError(Throwable throwable) {
        // A null throwable reports nothing to the view.
        if (throwable != null) {
            LogUtil.d("Ipaynow", "onPluginError，原因:" + throwable.getMessage());
            mView.onPayFailed("支付失败，原因:" + throwable.getMessage());
        }
    }
}
