/*
 * Pays through a web page in redirect mode. For PayLauncher pay type 32, the constructor first
 * checks that the app tested by isAlipayInstalled is present. startPay builds the page source and
 * launches one of two web pay activities for a result, and onActivityResult maps the returned
 * state code to success or failure on the view. Unlike H5PayPresenter, the choice between loading
 * a URL and loading content depends on PayLauncher's global pay type and the task's type field,
 * not on whether a URL was supplied.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.utils.AppInstallChecker;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;
import com.brivivia.sdk.ui.activity.BoxH5PayActivity;
import com.brivivia.sdk.ui.activity.H5PayActivity;

import org.json.JSONObject;

/**
 * H5支付（重定向支付方式）
 */
public class H5RedirectPayPresenter extends PayPresenter<PayPresenter.PayView> {

    public static final int REQUEST_CODE_H5_REDIRECT = 1135;

    public H5RedirectPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
        // The check only reports failure to the view; construction continues and startPay is not
        // blocked here.
        if (PayLauncher.getPayType() == 32) {
            //检测没有安装支付宝
            if (!AppInstallChecker.isAlipayInstalled(FwManager.getContext())) {
                mView.onPayFailed("未检测到支付宝客户端，请安装后重试。");
            }
        }
    }

    @Override
    public void startPay() {
        try {
            int payType = payTask.getPayType();
            String orderId = payTask.getOrderId();
            String ret = payTask.getPayData();
            String url = payTask.getUrl();
            String type = payTask.getType();
            // By default url is loaded as a URL; only pay type 32 can switch this to page content.
            boolean isUrl = true;
            if (PayLauncher.getPayType() == 32) {
                try {
                    // For pay type 32, url is replaced by the "html" field of the pay data; if
                    // parsing fails, the view is told of the failure, and the code then still goes
                    // on to launch the screen with the task's url.
                    url = new JSONObject(ret).optString("html");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mView != null) {
                        mView.onPayFailed("支付异常..");
                    }
                }
                //只有重定向方式才按url加载
                if (TextUtils.isEmpty(type) || !"redirect".equals(type)) {
                    isUrl = false;
                }
            }
            Intent intent;
            if (SdkUtil.isFromApp()) {
                intent = new Intent(activity, BoxH5PayActivity.class);

            } else {
                intent = new Intent(activity, H5PayActivity.class);
            }
            intent.putExtra("PAYTYPE", payType);
            intent.putExtra("ORDERID", orderId);
            intent.putExtra("WEBPAYURL", url);
            intent.putExtra("WEBVIEW_LOAD_TYPE", isUrl);
            activity.startActivityForResult(intent, REQUEST_CODE_H5_REDIRECT);

        } catch (Exception e1) {
            e1.printStackTrace();
            if (mView != null) {
                mView.onPayFailed("支付异常...");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_H5_REDIRECT) {
            if (data == null) {
                mView.onPayFailed("未完成支付");
                return;
            }
            // As in the plain web pay flow, a missing extra reads as -1 and only state code 1 is
            // success.
            int stateCode = data.getIntExtra(H5PayActivity.KEY_PAY_RESULT_STATE_CODE, -1);
            String resultMsg = data.getStringExtra(H5PayActivity.KEY_PAY_RESULT_MSG);
            if (stateCode == 1) {
                mView.onPaySuccess();
            } else {
                mView.onPayFailed(resultMsg);
            }
        }
    }

}
