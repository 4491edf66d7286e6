/*
 * Lets the user enter an exchange code and submit it through ExchangeCodePresenter, which reports
 * back through the start, success and failure callbacks. onExchangeStart shows the shared
 * DialogManager dialog with auto-dismiss turned off. For that reason both outcome callbacks
 * dismiss it. On success, a null list shows a plain success notice, and a non-null list opens
 * ExchangeCodeDialog with the returned items.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.DialogManager;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.utils.ResourceUtil.IdRes;
import com.brivivia.sdk.common.utils.ResourceUtil.LayoutRes;
import com.brivivia.sdk.presenter.ExchangeCodePresenter;
import com.brivivia.sdk.ui.dialog.ExchangeCodeDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

import java.util.List;

public class SdkExchangeCodeActivity
        extends BaseSideTitleActivity<ExchangeCodePresenter>
        implements ExchangeCodePresenter.ExchangeCodeView, View.OnClickListener {
    public EditText inputCode;
    public AlphaButton submitButton;
    public TextView infoText;

    @Override
    public void onExchangeStart() {
        // With auto-dismiss off, the dialog stays up until one of the result callbacks calls
        // dismiss.
        DialogManager.getInstance().setAutoDismiss(false);
        DialogManager.getInstance().showOnCurrentActivity();
    }

    @Override
    public void onExchangeSucceeded(List<ExchangeCodeInfo> list) {
        DialogManager.getInstance().dismiss();
        // Null and non-null lists take different paths, so an empty but non-null list still opens
        // the result dialog.
        if (null == list) {
            showNotice("兑换成功");
        } else {
            showResultDialog(list);
        }
    }

    @Override
    public void onExchangeFailed(String errorMsg) {
        DialogManager.getInstance().dismiss();
    }

    public final void showResultDialog(List<ExchangeCodeInfo> list) {
        ExchangeCodeDialog.create(this, list).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("兑换码");

        inputCode = (EditText) findViewById(IdRes.exchangeCodeInput);
        submitButton = (AlphaButton) findViewById(IdRes.exchangeButton);
        infoText = (TextView) findViewById(IdRes.exchangeTipText);

        submitButton.setOnClickListener(this);
        infoText.setText(SdkGlobalConfig.getInstance().getSdkExchangeCodeTip());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the activity stops, so it does not stay open once this
        // screen is left.
        hideSoftInput(this);
    }

    @Override
    public int getLayoutResId2() {
        return LayoutRes.activityExchangeCode;
    }

    @Override
    public ExchangeCodePresenter initPresenter() {
        return new ExchangeCodePresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The text is passed as typed; this class does no empty or format check before calling the
        // presenter.
        if (v == submitButton) {
            // 兑换码
            mPresenter.exchangeCode(inputCode.getText().toString());
        }
    }
}
