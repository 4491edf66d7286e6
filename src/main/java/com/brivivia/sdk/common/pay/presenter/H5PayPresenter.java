/*
 * Pays through a web page. startPay reads the pay type, order id, URL and pay data from the
 * PayOrderTask2 held by the base presenter and starts one of two web pay activities for a result.
 * onActivityResult then maps the state code that activity returns to success or failure on the
 * view. REQUEST_CODE_H5_PAY ties the two halves together, so results from other requests are
 * ignored.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;
import com.brivivia.sdk.ui.activity.BoxH5PayActivity;
import com.brivivia.sdk.ui.activity.H5PayActivity;

import org.json.JSONObject;

/**
 * H5支付
 */
public class H5PayPresenter extends PayPresenter<PayPresenter.PayView> {

    /**
     * Request code for the web pay screen; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int REQUEST_CODE_H5_PAY = 1136;

    public H5PayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        super(view, activity, orderTask2);
    }

    @Override
    public void startPay() {
        try {
            int payType = payTask.getPayType();
            String orderId = payTask.getOrderId();
            String ret = payTask.getPayData();
            String url = payTask.getUrl();
            // isUrl is computed before the fallback below can replace url, so the screen is told
            // to load a URL only when the task itself supplied one; otherwise WEBPAYURL carries
            // the "html" field of the pay data.
            boolean isUrl = (!TextUtils.isEmpty(url));
            if (TextUtils.isEmpty(url)) {//如果url是空的可能是json格式
                try {
                    // If the pay data is not valid JSON, the error is only logged and url keeps
                    // the task's value.
                    url = new JSONObject(ret).optString("html");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            Intent intent;
            // SdkUtil.isFromApp picks which screen runs; both receive the same four extras.
            if (SdkUtil.isFromApp()) {
                intent = new Intent(activity, BoxH5PayActivity.class);

            } else {
                intent = new Intent(activity, H5PayActivity.class);
            }
            intent.putExtra("PAYTYPE", payType);
            intent.putExtra("ORDERID", orderId);
            intent.putExtra("WEBPAYURL", url);
            intent.putExtra("WEBVIEW_LOAD_TYPE", isUrl);
            activity.startActivityForResult(intent, REQUEST_CODE_H5_PAY);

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
        if (requestCode == REQUEST_CODE_H5_PAY) {
            if (data == null) {
                mView.onPayFailed("未完成支付");
                return;
            }
            // A missing state code reads as -1, so only an explicit 1 counts as success; any other
            // value passes the screen's message, possibly null, to onPayFailed.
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
