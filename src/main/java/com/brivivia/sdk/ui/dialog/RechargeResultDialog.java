/*
 * show() starts presenter.requestPayResult for the order. The presenter answers through the
 * PayResultView methods, which swap the spinner for a message. For category 1 game orders, a
 * nonzero state calls the game's pay listener through SdkCallbackDispatcher and a zero state
 * reports failure. Any dismissal finishes the host Activity unless setFinishOnClose(false) was
 * called first.
 */
package com.brivivia.sdk.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivivia.sdk.api.OnPayListener;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkCallbackDispatcher;
import com.brivivia.sdk.common.entity.DownloadAppTipInfo;
import com.brivivia.sdk.common.entity.PayResultOtherInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.PayResultPresenter;

/**
 * 支付返回成功后查询订单结果（202）：1 游戏订单，2 平台币充值，19 点券充值。
 * 查到已支付时，游戏订单回调游戏的 onPaySuccess；关闭时默认结束所在页面。
 */
public class RechargeResultDialog extends BaseDialog<PayResultPresenter> implements PayResultPresenter.PayResultView {
    /**
     * Only this category sends success or failure callbacks to the game; other categories only
     * show text.
     */
    public static final int CATEGORY_GAME_ORDER = 1;

    public final Activity activity;
    public final String outOrderId;
    public final int payCategory;
    /**
     * Read inside the dismiss listener, so changes take effect up to the moment of dismissal.
     */
    public boolean finishOnClose = true;
    public TextView messageView;
    public ProgressBar progressBar;

    public RechargeResultDialog(Activity activity, String outOrderId, int payCategory) {
        super(activity);
        this.activity = activity;
        this.outOrderId = outOrderId;
        this.payCategory = payCategory;
        setTitle("支付结果");
        setCanceledOnTouchOutside(false);
        setPositiveButton("确定", null);
        // Runs on every dismissal path: the confirm button, cancelling, or a code call to dismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishOnClose && RechargeResultDialog.this.activity != null) {
                    RechargeResultDialog.this.activity.finish();
                }
            }
        });
    }

    /**
     * Controls only back-key cancelling; touches outside stay disabled from the constructor.
     */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
    }

    public void setFinishOnClose(boolean finishOnClose) {
        this.finishOnClose = finishOnClose;
    }

    @Override
    public View createContentView() {
        return View.inflate(context, ResourceUtil.LayoutRes.ppxDialogSdkPayResultQuery, null);
    }

    @Override
    public PayResultPresenter createPresenter() {
        return new PayResultPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter callbacks use these two fields, so results must not arrive before
        // onCreate.
        messageView = (TextView) findViewById(ResourceUtil.IdRes.tv_message);
        progressBar = (ProgressBar) findViewById(ResourceUtil.IdRes.progressBar);
    }

    @Override
    public void show() {
        super.show();
        // For a Dialog, super.show runs onCreate on the first show, so the views exist before the
        // query can report back.
        presenter.requestPayResult(outOrderId);
    }

    /**
     * All final outcomes come through here: the spinner hides and the text is replaced.
     */
    public final void showResult(String message) {
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
    }

    @Override
    public void showQueryStart() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText("正在查询支付结果，请稍候...");
    }

    @Override
    public void showQueryTimeOut() {
        showResult("查询支付结果失败，请稍后在充值记录中查看");
    }

    @Override
    public void onQueryResult(int state, double money, String timeString, String message,
                              DownloadAppTipInfo downloadTip, PayResultOtherInfo payResultOther) {
        // Any nonzero state counts as paid. Money, time, message, downloadTip and payResultOther
        // go unused here.
        if (state != 0) {
            showResult("支付成功");
            if (payCategory == CATEGORY_GAME_ORDER) {
                final OnPayListener listener = BtgoSdk.getPayListener();
                if (listener != null) {
                    // The success call is posted through SdkCallbackDispatcher instead of run
                    // inline, and it passes back the same outOrderId the query used.
                    SdkCallbackDispatcher.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPaySuccess(outOrderId);
                        }
                    });
                }
            }
        } else {
            showResult("暂未查询到支付结果，请稍后在充值记录中查看");
            if (payCategory == CATEGORY_GAME_ORDER) {
                // A zero state sends a failure notice only for game orders.
                SdkCallbackDispatcher.notifyPayFailed("未查询到支付结果");
            }
        }
    }

    @Override
    public void showQueryFailed(String msg) {
        // An empty or null message from the presenter falls back to a generic failure text.
        showResult(TextUtils.isEmpty(msg) ? "查询支付结果失败" : msg);
    }
}
