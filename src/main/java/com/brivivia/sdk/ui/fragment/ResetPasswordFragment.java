/*
 * Password reset form that takes a phone number, an SMS code and a new password. The send-code
 * button is enabled only for an 11-character phone. Tapping it creates an `SmsCountdownPresenter`,
 * which reports back through the `SmsCodeView` callbacks that toast results and drive the button's
 * countdown text. Submitting validates the fields, stops any running countdown, and passes the
 * values to the host `LoginActivity`'s presenter. Back returns to page 17 and the service link
 * opens the service center.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;
import com.brivivia.sdk.ui.activity.LoginActivity;

public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener, SmsCountdownPresenter.SmsCodeView {

    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public TextView sendCodeButton;
    public Button submitButton;
    public ImageView backButton;
    public LinearLayout formLayout;
    public TextView serviceButton;
    public TextView versionText;

    public LoginActivity loginActivity;
    /**
     * Stays null until the first send-code tap and is replaced by a new presenter on each later
     * tap.
     */
    public SmsCountdownPresenter smsPresenter;

    /**
     * Checks run in order (phone, code, password) and stop at the first failure with a toast. The
     * password length must be 4 to 16 inclusive, so "abc" is rejected and "abcd" passes. The phone
     * is only checked for emptiness here.
     */
    public final void submit() {
        String phone = phoneInput.getText().toString();
        String authcode = codeInput.getText().toString();
        String password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(authcode)) {
            showToast("请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 16) {
            showToast("请输入4-16位新密码");
            return;
        }

        if (smsPresenter != null) {
            // Stops the countdown before the reset request, so the send button returns to its
            // "重新获取" state.
            smsPresenter.finishCountdown();
        }
        loginActivity.getPresenter().resetPassword(phone, authcode, password);
        hideSoftInput(getActivity());
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragment_reset_password;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        if (view == submitButton) {
            submit();
        } else if (view == sendCodeButton) {
            // 发送手机验证码
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            // Passes the phone with two empty strings and 2, exactly as given. The button only
            // reaches here when enabled, which requires 11 characters.
            smsPresenter = new SmsCountdownPresenter(this);
            smsPresenter.sendSms("", "", phone, 2);
        } else if (view == backButton) {
            loginActivity.showPage(17);
        } else if (view == serviceButton) {
            JumpHelper.openServiceCenter();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneInput = view.findViewById(ResourceUtil.IdRes.et_phone);
        codeInput = view.findViewById(ResourceUtil.IdRes.et_sms_code);
        passwordInput = view.findViewById(ResourceUtil.IdRes.et_new_password);
        sendCodeButton = view.findViewById(ResourceUtil.IdRes.tv_send_code);
        submitButton = view.findViewById(ResourceUtil.IdRes.btn_submit);
        backButton = view.findViewById(ResourceUtil.IdRes.iv_back);
        formLayout = view.findViewById(ResourceUtil.IdRes.layout_form);
        serviceButton = view.findViewById(ResourceUtil.IdRes.tv_service);
        versionText = view.findViewById(ResourceUtil.IdRes.tv_sdk_version);

        String versionFormat = getString(ResourceUtil.StringRes.sdk_version_label);
        versionText.setText(versionFormat + "3.4.12");

        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);

        // Sets the initial state before any typing, so an empty phone starts with the button
        // disabled and in the disabled colour.
        updateSendButton();

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The 11-character rule is re-evaluated on every edit, which can re-enable the
                // button in the middle of a countdown.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onSmsSent() {
        ToastUtil.show("验证码发送成功，请注意查收");
    }

    @Override
    public void onSmsFailed(String message) {
        ToastUtil.show(message);
    }

    /**
     * Disables the button and shows the remaining seconds, for example 59 becomes "59s".
     */
    @Override
    public void onCountdownTick(int seconds) {
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        // Re-enables the button without rechecking the phone length; the next edit reapplies the
        // 11-character rule.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread. Once the fragment has
     * no activity, the message is dropped.
     */
    @Override
    public void showToast(final String message) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * Counts characters only, so exactly 11 enables the button while 10 or 12 disable it. The
     * colour and enabled state always change together.
     */
    public final void updateSendButton() {
        if (phoneInput.getText().length() == 11) {
            sendCodeButton.setTextColor(getResources().getColor(ResourceUtil.ColorRes.send_code_enabled));
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setTextColor(getResources().getColor(ResourceUtil.ColorRes.send_code_disabled));
            sendCodeButton.setEnabled(false);
        }
    }
}
