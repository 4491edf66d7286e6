/*
 * Lets the signed-in user bind a phone number to the account, with each button click validated in
 * onClick and handed to one of two presenters whose callbacks then drive the screen. The get-code
 * button sends an SMS through a SmsCountdownPresenter created on first use; its tick and finish
 * callbacks lock the button behind a seconds label and later unlock it. The submit button passes
 * the stored user name and token with the typed phone and code to the CertifyPresenter. On success
 * the user info is stored, change broadcasts go out and the screen closes; on failure the loading
 * overlay is hidden and the message is shown.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.CertifyPresenter;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;

/**
 * 手机号绑定(页面)
 */
public class BindPhoneActivity extends BaseTitleActivity<CertifyPresenter> implements View.OnClickListener, SmsCountdownPresenter.SmsCodeView, CertifyPresenter.CertifyView {

    public ScrollView scrollView;
    public TextView accountText;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeButton;
    public Button submitButton;
    public LoadStateHelper loadingHelper;
    /**
     * Stays null until the first get-code tap and is then reused, so later taps go through the
     * same countdown presenter.
     */
    public SmsCountdownPresenter smsPresenter;

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.activityBindPhone;
    }

    @Override
    public CertifyPresenter initPresenter() {
        return new CertifyPresenter(this);
    }

    @Override
    public void onSmsSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void onCountdownTick(int remainSeconds) {
        // Disabled on every tick so another SMS cannot be requested mid-countdown; a tick of 42
        // shows "42s".
        getCodeButton.setEnabled(false);
        getCodeButton.setText(remainSeconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText("重新获取");
    }

    @Override
    public void onSmsFailed(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showCertifyStart() {
        // The overlay covers the scroll view; only onCertifyFail hides it, because the success
        // path closes the screen.
        loadingHelper.showLoadingDefault();
    }

    @Override
    public void onCertifySuccess(UserInfo info) {
        // A null info still counts as success: the toast is shown and the screen closes, but the
        // stored user is left unchanged and no broadcasts go out.
        if (info != null) {
            UserManager.setCurrentUser(info);
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.BIND_PHONE_SUCCESS));
            // 刷新个人中心
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
        }
        ToastUtil.show("手机号绑定成功");
        finish();
    }

    @Override
    public void onCertifyFail(String msg) {
        loadingHelper.hide();
        ToastUtil.show(msg);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by identity against the views bound in onCreate.
        if (view == getCodeButton) {
            String phone = phoneInput.getText().toString();
            // Only emptiness is checked here; the number is not checked for format.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            // User name and token come from UserManager, not from this screen.
            String userCode = UserManager.getUserName();
            String userToken = UserManager.getUserToken();
            if (smsPresenter == null) {
                smsPresenter = new SmsCountdownPresenter(this);
            }
            smsPresenter.sendSms(userCode, userToken, phone, 4);
            hideSoftInput(this);
        } else if (view == submitButton) {
            String phone = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            // Phone is checked before code, so with both empty only the phone prompt appears.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入手机验证码");
                return;
            }
            String userCode = UserManager.getUserName();
            String userToken = UserManager.getUserToken();
            // mPresenter is the CertifyPresenter from initPresenter, and its start, success and
            // fail callbacks come back to this activity.
            mPresenter.setCertifyInfo(userCode, userToken, phone, code);
            hideSoftInput(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("手机号绑定");
        scrollView = (ScrollView) findViewById(ResourceUtil.IdRes.scrollView);
        accountText = (TextView) findViewById(ResourceUtil.IdRes.tvAccount);
        phoneInput = (EditText) findViewById(ResourceUtil.IdRes.etPhone);
        codeInput = (EditText) findViewById(ResourceUtil.IdRes.etCode);
        getCodeButton = (TextView) findViewById(ResourceUtil.IdRes.tvGetCode);
        submitButton = (Button) findViewById(ResourceUtil.IdRes.btnSubmit);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // 账号
        accountText.setText("账号：" + UserManager.getUserName());
        // Built last, on the scroll view, so showCertifyStart depends on onCreate having run.
        loadingHelper = new LoadStateHelper(scrollView);
    }
}
