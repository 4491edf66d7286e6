/*
 * Binds a phone number to the logged-in account in two steps. First the user requests an SMS code,
 * which goes through a lazily created SmsCountdownPresenter whose tick and finish callbacks drive
 * the send button. Then the user submits the phone number and code, with the account name and
 * token from UserManager, through CertifyPresenter. On success the returned user becomes the
 * current user, change broadcasts go out, and the page closes. On failure the loading state is
 * hidden and the error is shown.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.CertifyPresenter;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * 类描述：手机号绑定界面
 */

public class SdkBindPhoneActivity extends BaseSideTitleActivity<CertifyPresenter> implements View.OnClickListener,
        SmsCountdownPresenter.SmsCodeView,
        CertifyPresenter.CertifyView {

    /**
     * Also the host that LoadStateHelper draws its loading state over.
     */
    public ScrollView scrollView;

    // 我的账号
    public TextView accountText;

    // 手机号
    public EditText phoneEdit;

    // 验证码
    public EditText codeEdit;

    // 获取验证码
    public AlphaButton sendCodeButton;

    // 绑定
    public AlphaButton bindButton;

    // 加载状态提示
    public LoadStateHelper loadStateHelper;

    // 短信业务
    public SmsCountdownPresenter smsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("手机号绑定");

        // 隐藏版本号
        setVersionVisible(false);

        // 绑定UI
        scrollView = findViewById(ResourceUtil.IdRes.sdk_sv_scroll_view);
        accountText = findViewById(ResourceUtil.IdRes.sdk_tv_account);
        phoneEdit = findViewById(ResourceUtil.IdRes.sdk_et_phone);
        codeEdit = findViewById(ResourceUtil.IdRes.sdk_et_code);
        sendCodeButton = findViewById(ResourceUtil.IdRes.sdk_btn_send_code);
        bindButton = findViewById(ResourceUtil.IdRes.sdk_btn_bind);

        // The input fields get 4-unit rounded corners; the bind button uses a corner value of 20.
        float radius = 4;
        phoneEdit.setBackground(createRoundedBackground(radius));
        codeEdit.setBackground(createRoundedBackground(radius));
        // In the channel checked by isZzChannel, the bind button gets a gradient between that
        // channel's dark and normal primary colours. Other channels use the default gradient.
        if (ChannelHelper.isZzChannel()) {
            bindButton.setBackground(createGradientDrawable(20f,
                    new int[]{
                            getResources().getColor(ResourceUtil.ColorRes.sdk_color_zz_primary_dark),
                            getResources().getColor(ResourceUtil.ColorRes.sdk_color_zz_primary)
                    }
            ));
        } else {
            bindButton.setBackground(createGradientBackground(20f));
        }

        sendCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);

        // 绑定数据
        accountText.setText("账号：" + UserManager.getUserName());

        // 加载状态提示
        loadStateHelper = new LoadStateHelper(scrollView);
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_bind_phone;
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton) {
            String phoneNum = phoneEdit.getText().toString();
            // Only emptiness is checked here; any non-empty text is sent as the phone number.
            if (TextUtils.isEmpty(phoneNum)) {
                showNotice("请输入手机号");
                return;
            }

            String username = UserManager.getUserName();
            String token = UserManager.getUserToken();

            // 初始化短信和倒计时模块
            if (smsPresenter == null) {
                // Created on the first tap and reused after that, so repeated taps share one
                // presenter.
                smsPresenter = new SmsCountdownPresenter(this);
            }
            smsPresenter.sendSms(username, token, phoneNum, 4);

            hideSoftInput(this);
        } else if (v == bindButton) {
            String phoneNum = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();

            // Phone is checked before the code, so with both fields empty only the phone prompt
            // appears.
            if (TextUtils.isEmpty(phoneNum)) {
                showNotice("请输入手机号");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                showNotice("请输入手机验证码");
                return;
            }

            // Name and token are read at tap time, so they reflect the current login.
            String username = UserManager.getUserName();
            String token = UserManager.getUserToken();

            mPresenter.setCertifyInfo(username, token, phoneNum, code);

            hideSoftInput(this);
        }
    }

    @Override
    public CertifyPresenter initPresenter() {
        return new CertifyPresenter(this);
    }

    @Override
    public void onCountdownTick(int leftTimeInSeconds) {
        // Each tick keeps the button disabled and shows the remaining seconds, for example 42
        // becomes "42s".
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(leftTimeInSeconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        // When the countdown ends, the button is enabled again with a "get again" label.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    @Override
    public void onSmsSent() {
        showNotice("验证码发送成功，请注意查收");
    }

    @Override
    public void onSmsFailed(String errorInfo) {
        showNotice(errorInfo);
    }

    @Override
    public void showCertifyStart() {
        // The loading state stays up until onCertifyFail hides it or onCertifySuccess finishes the
        // page.
        loadStateHelper.showLoadingDefault();
    }

    @Override
    public void onCertifySuccess(UserInfo userInfo) {
        // A null userInfo skips saving and the broadcasts, but the success notice still shows and
        // the page still closes.
        if (userInfo != null) {
            // 本地保存登录过的用户信息
            UserManager.setCurrentUser(userInfo);

            // 发送广播
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.BIND_PHONE_SUCCESS));
            // 更新我的Fragment显示
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
        }
        // 显示提示信息
        showNotice("手机号绑定成功");
        finish();
    }

    @Override
    public void onCertifyFail(String errorMsg) {
        loadStateHelper.hide();
        showNotice(errorMsg);
    }
}
