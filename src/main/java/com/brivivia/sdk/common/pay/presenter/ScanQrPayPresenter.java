/*
 * Pays by scanning a QR code. startPay opens a scan screen for a result with the task's order id
 * and pay data, and onActivityResult turns the returned state code into success or failure on the
 * view. The base presenter is given a null task; the activity and task live in this class's own
 * fields, and startPay reads only those.
 */
package com.brivivia.sdk.common.pay.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;
import com.brivivia.sdk.ui.activity.ScanQRCodeActivity;

/**
 * 扫码支付
 */

public class ScanQrPayPresenter extends PayPresenter<PayPresenter.PayView> {

    /**
     * Request code used both to start the scan screen and to pick out its result; it is a
     * non-final static shared by all instances.
     */
    public static int REQUEST_CODE_SCAN_QR = 1133;

    public final Activity activity4;
    public final PayOrderTask2 payTask2;

    public ScanQrPayPresenter(PayView view, Activity activity, PayOrderTask2 orderTask2) {
        // The base presenter receives no task; payTask2 and activity4 hold the values this class
        // uses.
        super(view, activity, null);
        activity4 = activity;
        payTask2 = orderTask2;
    }

    @Override
    public void startPay() {
        // Without a host activity, the user gets a toast and the view gets no callback.
        if (activity4 == null) {
            ToastUtil.show("打开扫码界面失败,稍后再试");
            return;
        }
        try {
            Class<?> clazz;
            if (SdkUtil.isFromApp()) {
                // The app-side scan screen is loaded by name; if that class is absent, the
                // exception lands in the catch below, and only a toast with its message is shown.
                clazz = Class.forName("com.brivivia.android.ui2.pay.AppScanQrCodeActivity");
            } else {
                clazz = ScanQRCodeActivity.class;
            }
            Intent intent = new Intent(activity4, clazz);
            intent.putExtra("orderId", payTask2.getOrderId());
            intent.putExtra("payData", payTask2.getPayData());
            activity4.startActivityForResult(intent, REQUEST_CODE_SCAN_QR);

        } catch (Exception e1) {
            ToastUtil.show("打开扫码界面失败，稍后再试,或截图联系客服！e:" + e1.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_QR) {
            if (data == null) {
                mView.onPayFailed("支付未完成");
                return;
            }
            // A missing extra reads as -1, so only an explicit 1 is success; on success a toast
            // follows the view callback.
            int stateCode = data.getIntExtra(ScanQRCodeActivity.RESULT_STATE_KEY, -1);
            String resultMsg = data.getStringExtra(ScanQRCodeActivity.RESULT_MSG_KEY);
            if (stateCode == 1) {
                mView.onPaySuccess();
                ToastUtil.showToast("支付成功");
            } else {
                mView.onPayFailed(resultMsg);
            }
        }
    }

}
