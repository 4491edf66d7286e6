/*
 * Resets the password by checking an SMS code sent to the account's phone number. Tapping send
 * creates an SmsCountdownPresenter, which reports sending and countdown progress through the
 * SmsCodeView callbacks that drive the send button's label. Submit checks the code and a 4 to 16
 * character password, stops any running countdown, and calls LoginPresenter.login with the phone
 * number, new password and code. getPhoneNumber supplies the same number for display, sending and
 * submitting.
 */
package com.brivivia.sdk.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.LoginPresenter;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * @Description 修改密码
 */
public class SdkModifyPwdByPhoneActivity extends BaseSideTitleActivity<LoginPresenter> implements View.OnClickListener, LoginPresenter.LoginView, SmsCountdownPresenter.SmsCodeView {

    public TextView accountText;
    public TextView phoneText;
    public EditText codeEdit;
    public AlphaButton sendCodeButton;
    public EditText passwordEdit;
    public AlphaButton submitButton;
    public ImageButton pwdToggle;
    /**
     * Null until the first send tap; each send tap replaces it with a new presenter.
     */
    public SmsCountdownPresenter smsCodeSender;

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_modify_pwd_by_phone;
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton) {
            String username = UserManager.getUserName();
            String token = UserManager.getUserToken();
            String phone = getPhoneNumber();
            smsCodeSender = new SmsCountdownPresenter(this);
            // Sends using the stored account name and token plus the resolved phone number, with
            // type value 2.
            smsCodeSender.sendSms(username, token, phone, 2);
            hideSoftInput(this);
        } else if (v == submitButton) {
            String pwd = passwordEdit.getText().toString();
            String code = codeEdit.getText().toString();
            // The code is checked first and only for emptiness; the password then must be 4 to 16
            // characters.
            if (TextUtils.isEmpty(code)) {
                showNotice("请输入手机验证码");
                return;
            }
            if (!TextUtils.isEmpty(pwd)) {
                if (pwd.length() < 4 || pwd.length() > 16) {
                    showNotice("请输入4-16位密码");
                    return;
                }
            } else {
                showNotice("请输入4-16位密码");
                return;
            }
            String phone = getPhoneNumber();
            // The null check covers a submit made before any code was requested on this screen.
            if (smsCodeSender != null) {
                smsCodeSender.finishCountdown();
            }
            // The login call carries the new password together with the SMS code.
            mPresenter.login(phone, pwd, code);
            hideSoftInput(this);
        } else if (v == pwdToggle) {
            // Matches only the exact visible-password type. onCreate sets PASSWORD|CLASS_TEXT,
            // which does not equal it, so the first tap makes the text visible.
            if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                pwdToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_hidden);
            } else {
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pwdToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_visible);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("修改密码");
        this.setVersionVisible(false);
        accountText = (TextView) findViewById(ResourceUtil.IdRes.account_text);
        phoneText = (TextView) findViewById(ResourceUtil.IdRes.phone_text);
        codeEdit = (EditText) findViewById(ResourceUtil.IdRes.sms_code_edit);
        sendCodeButton = (AlphaButton) findViewById(ResourceUtil.IdRes.send_code_button);
        passwordEdit = (EditText) findViewById(ResourceUtil.IdRes.password_edit);
        submitButton = (AlphaButton) findViewById(ResourceUtil.IdRes.modify_pwd_submit_button);
        pwdToggle = (ImageButton) findViewById(ResourceUtil.IdRes.password_toggle);
        if (ChannelHelper.isZzChannel()) {
            // 渐变
            int topColor = getResources().getColor(ResourceUtil.ColorRes.gradient_start);
            int bottomColor = getResources().getColor(ResourceUtil.ColorRes.gradient_end);
            Drawable buttonDrawable = createGradientDrawable(20.0F, new int[]{topColor, bottomColor});
            submitButton.setBackground(buttonDrawable);
        } else {
            submitButton.setBackground(createGradientBackground(20.0F));
        }
        codeEdit.setBackground(createRoundedBackground(4.0F));
        passwordEdit.setBackground(createRoundedBackground(4.0F));
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        pwdToggle.setOnClickListener(this);
        accountText.setText("账号：" + UserManager.getUserName());
        // Shows the same number that the SMS is sent to and that submit uses.
        phoneText.setText("手机号：" + getPhoneNumber());

        // 密码默认密文显示
        passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // A null user keeps the stored user as it is, but the change is still reported as
        // successful.
        if (userInfo != null) {
            UserManager.setCurrentUser(userInfo);
        }
        showNotice("修改成功");
        finish();
    }

    @Override
    public void onLoginFailed(String error) {
        showNotice(error);
    }

    /**
     * 获取手机号
     */
    public final String getPhoneNumber() {
        // 等级为1时返回用户名, 否则返回绑定的手机号
        if (UserManager.getCreditLevel() == 1) {
            // At credit level 1 the account name itself is used as the phone number; at any other
            // level the separately stored phone is used.
            return UserManager.getUserName();
        }

        return UserManager.getPhone();
    }

    @Override
    public void onSmsSent() {
        showNotice("验证码发送成功，请注意查收");
    }

    @Override
    public void onSmsFailed(String error) {
        showNotice(error);
    }

    @Override
    public void onCountdownTick(int seconds) {
        // Each tick keeps the button disabled and shows the remaining time, for example 59 shows
        // "59s".
        sendCodeButton.setEnabled(false);
        sendCodeButton.setText(seconds + "s");
    }

    @Override
    public void onCountdownFinished() {
        // Re-enables the button with a retry label so another code can be requested.
        sendCodeButton.setEnabled(true);
        sendCodeButton.setText("重新获取");
    }
}
