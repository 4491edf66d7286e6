/*
 * Runs one payment in a full-screen, transparent activity and returns its outcome to the caller.
 * Without PayInfo in PayLauncher it fails at once. Otherwise it either starts PayOrderPresenter
 * directly for four channel ids or first creates an order through OrderCreatePresenter. Once the
 * order is created, a PayPresenter is chosen from the cloud helpers, the order's use case and its
 * pay type, and may be started only after a delay behind the progress dialog. That presenter also
 * receives onActivityResult. Every path ends in finishWithResult, which reports statistics and
 * returns pay_result, message, outer order id and channel through setResult.
 */
package com.brivivia.sdk.common.pay.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.entity.AntiAddictionInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.pay.presenter.AliPayPresenter;
import com.brivivia.sdk.common.pay.presenter.CloudGameBasicPayPresenter;
import com.brivivia.sdk.common.pay.presenter.CloudGameFullPayPresenter;
import com.brivivia.sdk.common.pay.presenter.ExternalPayPresenter;
import com.brivivia.sdk.common.pay.presenter.H5PayPresenter;
import com.brivivia.sdk.common.pay.presenter.H5RedirectPayPresenter;
import com.brivivia.sdk.common.pay.presenter.IpaynowPayPresenter;
import com.brivivia.sdk.common.pay.presenter.OrderCreatePresenter;
import com.brivivia.sdk.common.pay.presenter.PayOrderPresenter;
import com.brivivia.sdk.common.pay.presenter.PayPresenter;
import com.brivivia.sdk.common.pay.presenter.ScanQrPayPresenter;
import com.brivivia.sdk.common.pay.presenter.TorvovioPayPresenter;
import com.brivivia.sdk.common.pay.presenter.WeiXinPluginPresenter;
import com.brivivia.sdk.common.pay.utils.PayLauncher;
import com.brivivia.sdk.common.statistic.StatisManager2;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.data.remote.task.PayOrderTask;
import com.brivivia.sdk.data.remote.task.PayOrderTask2;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;

/**
 * 支付界面
 */
public class PayOrderActivity extends BaseActivity implements OrderCreatePresenter.OrderView,PayOrderPresenter.PayOrderView {

    public static final String TAG = PayOrderActivity.class.getSimpleName();

    /**
     * Static, so shared by all instances; within this class it is only cleared, in onDestroy.
     */
    public static boolean payInProgress;

    public PayOrderPresenter coinPayPresenter;
    public OrderCreatePresenter orderPresenter;
    public PayPresenter payPresenter;

    public ProgressDialog progressDialog;

    /**
     * Time of the last back press counted by the dialog's key listener, in milliseconds.
     */
    public long lastBackPressTime = 0;

    @Override
    public int getLayoutResId() {
        return 0;// 不需要setContentView
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before any content is added, so both window calls come
        // before super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        if (PayLauncher.getPayInfo() == null) {
            // onOrderFailed(-1, ...) ends with result 2 and a failed checkout report. Returning
            // early leaves progressDialog null, which showLoading and hideLoading tolerate.
            onOrderFailed(-1, "下单失败");
            return;
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Touches outside the window do not close it; leaving is only possible through a result or
        // a double back press.
        setFinishOnTouchOutside(false);
        initProgressDialog();

        orderPresenter = new OrderCreatePresenter(this);
        coinPayPresenter = new PayOrderPresenter(this,this);
        // These four channel ids skip order creation; every other channel waits for onOrderCreated
        // before a payment presenter exists.
        if (PayLauncher.getPayChannel() == 99999||
            PayLauncher.getPayChannel() == 99996||
            PayLauncher.getPayChannel() == 99998||
            PayLauncher.getPayChannel() == 99997) {
            coinPayPresenter.startPay();
        } else {
            orderPresenter.startCreateOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        payInProgress = false;
        // The dialog is dismissed here so it does not outlive the activity's window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 封装回调到PayPresenter处理
        if (payPresenter != null) {
            payPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        if (SdkUtil.isObjectAlive(this)) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (SdkUtil.isObjectAlive(this)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled, so back never just hides it; the key listener below
        // decides what back does.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Two back presses within one second cancel the payment. For example, a press at
                // 5000 ms is only recorded, one at 5600 ms finishes with result 2, and one at 6700
                // ms after a press at 5000 ms just records again. Every back key-down is consumed,
                // even the first.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastBackPressTime > 1000) {
                        lastBackPressTime = currentTime;
                    } else {
                        finishWithResult(2, "支付已取消（如果已调出支付界面，请不要支付以免出现掉单的情况~）");
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onOrderFailed(int code, String msg) {
        onPayFailedWithCode(code,msg);
        // A failed order creation is counted as a failed checkout using the real money from
        // PayLauncher.
        StatisManager2.reportCheckout(false, (int)PayLauncher.getRealMoney());
    }

    @Override
    public void onOrderCreated(PayOrderTask2 data) {
        int adMoney = data.getMoney();
        LogUtil.d("sdkstatis","onOrderSuccess 后端返回的adMoney="+adMoney);
        PayInfo payInfo = PayLauncher.getPayInfo();
        if (payInfo != null) {
            // The server's money value is stored on the shared PayInfo and used for the checkout
            // report.
            payInfo.setAdMoney(adMoney);
        }
        StatisManager2.reportCheckout(true, adMoney);

        // A zero-payment order finishes as a success (result 1) with the server message, without
        // creating any presenter.
        if (1 == data.getZeroPayment()) {
            finishWithResult(1, data.getMessage());
            return;
        }
        int payType = data.getPayType();
        // The server's pay type replaces the launcher channel before the presenter is chosen, so
        // finishWithResult later reports this value as pay_type.
        PayLauncher.setPayChannel(payType);
        // The two cloud branches test PayLauncher.getPayType() against 32, 33 and 40. The custom
        // cloud id check runs first, then the hook flag. The branches after them test the local
        // payType instead.
        if (CloudGameHelper.useCustomCloudId() &&
            (PayLauncher.getPayType() == 32||
                    PayLauncher.getPayType() == 33 ||
            PayLauncher.getPayType() == 40 )) {
            payPresenter = new CloudGameBasicPayPresenter(this, this, data);
        } else if (CloudHookHelper.resolveCustomHookFlag() &&
                    (PayLauncher.getPayType() == 32||
                            PayLauncher.getPayType() == 33 ||
                            PayLauncher.getPayType() == 40 )) {
            payPresenter = new CloudGameFullPayPresenter(this,this,data);
        } else {
            String useCase = data.getUseCase();
            // A "web" use case takes priority over every payType check.
            if (!TextUtils.isEmpty(useCase) && useCase.equals("web")) {
                payPresenter = new H5PayPresenter(this,this,data);
            } else {
                if (payType == 2) {
                    payPresenter = new AliPayPresenter(this,this,data);
                } else {
                    if (payType == 7 || payType == 3) {
                        payPresenter = new ExternalPayPresenter(this,this,data);
                    } else if (payType == 13 || payType == 12) {
                        payPresenter = new IpaynowPayPresenter(this,this,data);
                    } else if (payType == 20 || payType == 16) {
                        payPresenter = new WeiXinPluginPresenter(this,this,data);
                    } else if (payType == 90000 || payType == 90001 || payType == 501) {
                        payPresenter = new ScanQrPayPresenter(this,this,data);
                    } else if (payType == 503 || payType == 502) {
                        payPresenter = new TorvovioPayPresenter(this,this,data);
                    } else if (payType == 505 ||
                            payType == 202 ||
                            payType == 504 ||
                            payType == 205 ||
                            payType == 201 ||
                            payType == 206) {
                        payPresenter = new H5RedirectPayPresenter(this,this,data);
                    } else if (payType == 516) {
                        payPresenter = new H5PayPresenter(this, this, data);
                    }
                }
            }
        }
        // A payType matched by none of the branches leaves payPresenter null and ends with result
        // 2.
        if (payPresenter == null) {
            finishWithResult(2, "支付失败(unknow paytype)");
        } else {

            // When not launched from the app and app reporting is on, payment starts after
            // StatisManager2.intervalMs + 1000 ms; with intervalMs at 2000 that is 3000 ms behind
            // the loading dialog.
            if (!SdkUtil.isFromApp() && StatisManager2.isAppReportEnabled()) {

                showLoading();
                Handler handler = new Handler(Looper.getMainLooper());
                // This runnable can still run after the activity has finished, as when the player
                // cancels with back during the wait; payment then does not start.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is hidden before the finishing check, so it closes whether or
                        // not payment then starts.
                        hideLoading();
                        if (isFinishing()) {
                            return;
                        }
                        payPresenter.startPay();
                    }
                }, StatisManager2.intervalMs + 1000);



            } else {
                payPresenter.startPay();
            }
        }
    }

    @Override
    public void onPayOrderReady(PayOrderTask order) {
        // A null order is ignored and does not finish the activity.
        if (order == null) {
            return;
        }
        int adMoney = order.getMoney();
        PayInfo payInfo = PayLauncher.getPayInfo();
        if (payInfo != null) {
            payInfo.setAdMoney(order.getMoney());
        }
        LogUtil.d("sdkstatis","onCoinPaySuccess,type ="+PayLauncher.getPayChannel()+", adMoney="+adMoney);
    }

    @Override
    public void onPayFailedWithCode(int code, String msg) {
        // These three codes open OnlineControlActivity with an AntiAddictionInfo, then finish with
        // result 4. Codes map to fcm types as 200017 to 3, 200018 to 2, and 200019 to 1.
        if(code== 200017 ||
            code== 200018 ||
            code== 200019 ) {
            AntiAddictionInfo fcmInfo = new AntiAddictionInfo();
            fcmInfo.setFcmState(1);
            fcmInfo.setFcmTip(msg);
            if(code== 200017) {
                fcmInfo.setFcmType(3);
            } else if(code == 200018 ||
                        code == 200019) {
                fcmInfo.setFcmType( code== 200019 ? 1 : 2);
            }
            Intent intent = new Intent(this, OnlineControlActivity.class);
            intent.putExtra("key_fcminfo", fcmInfo);
            intent.putExtra("key_from", 1);
            startActivity(intent);

            // The null message becomes "unknown msg" in finishWithResult.
            finishWithResult(4, null);

        }else if (code == 300109) {
            // 300109 gets its own result 5 and keeps the server message; every other code is a
            // plain failure, result 2.
            finishWithResult(5, msg);
        } else {
            finishWithResult(2, msg);
        }
    }

    @Override
    public void onPaySuccess() {
        finishWithResult(1, "支付成功");
    }


    @Override
    public void onPayFailed(String msg) {
        finishWithResult(2, msg);
    }

    @Override
    public void onPayCancel() {
        finishWithResult(3, "支付取消");
    }

    @Override
    public void onPluginInstalled() {
        finishWithResult(4, null);
    }

    public void finishWithResult(int result, String msg) {


        // Only a successful result touches this preference: pay type 32 sets it to true, and any
        // other type resets it to false.
        if (result == 1) {
            int type = PayLauncher.getPayType();
            //上次是否使用过支付宝
            if (type == 32) {
                AppSettingPreferences.getInstance().setAppHasUsedAlipay(true);
            } else {
                AppSettingPreferences.getInstance().setAppHasUsedAlipay(false);
            }
        }

        if (result == 1) {
            // On success, G channels report their purchase history; all other channels report one
            // purchase with the current channel and the ad money from PayLauncher.
            if (ChannelHelper.isGChannel()) {
                StatisManager2.reportHistoryPurchases();
            } else {
                int adMoney = PayLauncher.getAdMoney();
                StatisManager2.reportPurchase(PayLauncher.getPayChannel(),true,adMoney);
            }
        }

        // Both null and empty messages are replaced, so pay_msg is never empty.
        if (TextUtils.isEmpty(msg)) {
            msg = "unknown msg";
        }
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        intent.putExtra("pay_msg", msg);
        intent.putExtra("pay_outorderid", PayLauncher.getOutOrderId());
        intent.putExtra("pay_type", PayLauncher.getPayChannel());
        // The result code is always RESULT_OK; the real outcome is in the pay_result extra (1 for
        // success, 2 for failure, 3 for cancel, 4 and 5 for the special cases above).
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
