/*
 * Lets the signed-in user set a new password after proving control of their bound phone with an
 * SMS code. Tapping the SMS text sends a code through SmsCountdownPresenter, whose callbacks
 * disable the text and show the seconds left, then re-enable it. Tapping submit validates the code
 * and password, ends any countdown and passes the phone, new password and code to the login
 * presenter. Success stores the returned user and closes the page; failures from either presenter
 * show a toast.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.LoginPresenter;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;

/**
 * 通过手机修改密码页面
 */
public class ModifyPwdByPhoneActivity extends BaseTitleActivity<LoginPresenter> implements View.OnClickListener, LoginPresenter.LoginView, SmsCountdownPresenter.SmsCodeView {

    public TextView mTvAccount;
    public TextView mTvSms;
    public EditText mEtSmsCode;
    public EditText mEtNewPwd;
    public Button mBtnSubmit;
    public ImageButton mIbPwd;

    /**
     * Null until the first SMS tap; each tap replaces it with a new presenter, so submit only ends
     * the countdown of the latest send.
     */
    public SmsCountdownPresenter mSmsCodePresenter;

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.activityModifyPwdByPhone;
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText("修改密码");
        mTvAccount = findViewById(ResourceUtil.IdRes.tvAccount);
        mEtSmsCode = findViewById(ResourceUtil.IdRes.etSmsCode);
        mTvSms = findViewById(ResourceUtil.IdRes.tvGetSmsCode);
        mEtNewPwd = findViewById(ResourceUtil.IdRes.etPwd);
        mBtnSubmit = findViewById(ResourceUtil.IdRes.btnSubmit);
        mIbPwd = findViewById(ResourceUtil.IdRes.ibShowPwd);

        mTvSms.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mIbPwd.setOnClickListener(this);

        mTvAccount.setText("账号：" + UserManager.getUserName());

        // Starts masked; the toggle in onClick tests for the visible-password input type alone, so
        // any other type counts as hidden.
        mEtNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvSms) {
            String username = UserManager.getUserName();
            String token = UserManager.getUserToken();
            mSmsCodePresenter = new SmsCountdownPresenter(this);
            // The code goes to the bound phone, the one the reset below is keyed by; 2 is the send
            // type this page uses.
            mSmsCodePresenter.sendSms(username, token, UserManager.getPhone(), 2);

            hideSoftInput(this);
        } else if (v == mBtnSubmit) {
            // Holds the new password as it stands; it is passed to login as the second argument.
            String account = mEtNewPwd.getText().toString();

            String smsCode = mEtSmsCode.getText().toString();
            // The code is checked before the password, so a blank form reports the missing code
            // first. The password must then have 4 to 16 characters: 3 fails, 16 passes.
            if (TextUtils.isEmpty(smsCode)) {
                showToast("请输入手机验证码");
                return;
            }

            if (TextUtils.isEmpty(account) || account.length() < 4 || account.length() > 16) {
                showToast("请输入4-16位密码");
                return;
            }

            String phoneNum = UserManager.getPhone();

            // Ends the countdown from the latest send before the request goes out; if no code was
            // requested on this page, the presenter is still null and this step is skipped.
            if (mSmsCodePresenter != null) {
                mSmsCodePresenter.finishCountdown();
            }
            mPresenter.login(phoneNum, account, smsCode);

            hideSoftInput(this);
        } else if (v == mIbPwd) {
            // Exact equality works because the else branch sets the visible variation without the
            // text class bits, while the masked state combines TYPE_CLASS_TEXT with the password
            // variation and so never equals it.
            if (mEtNewPwd.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                //现在可见，变为不可见
                mEtNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mIbPwd.setImageResource(ResourceUtil.DrawableRes.icPwdHidden);
            } else {
                //现在不可见，变为可见
                mEtNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mIbPwd.setImageResource(ResourceUtil.DrawableRes.icPwdVisible);
            }
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            UserManager.setCurrentUser(userInfo);
        }
        ToastUtil.show("修改成功");
        ModifyPwdByPhoneActivity.this.finish();
    }

    @Override
    public void onLoginFailed(String msg) {
        ToastUtil.show(msg);
    }


    /*
     * 短信回调
     */

    @Override
    public void onSmsSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void onCountdownTick(int count) {
        // Each tick keeps the text disabled so a second send cannot start mid-countdown, and shows
        // the remaining count, e.g. 45 becomes "45s".
        mTvSms.setEnabled(false);
        mTvSms.setText(count + "s");
    }

    @Override
    public void onCountdownFinished() {
        // Re-enables the text with a retry label so a new code can be requested.
        mTvSms.setEnabled(true);
        mTvSms.setText("重新获取");
    }

    @Override
    public void onSmsFailed(String msg) {
        ToastUtil.show(msg);
    }
}
