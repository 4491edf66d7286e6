/*
 * Changes the account password by entering the old one and a new one. Submitting checks that both
 * are 4 to 16 characters, then passes the stored account name with both passwords to
 * RegisterPresenter.register. Two toggle buttons switch each field between hidden and plain text.
 * On success the returned user replaces the current one and the screen closes; on failure the
 * error is shown and the screen stays open.
 */
package com.brivivia.sdk.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.RegisterPresenter;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * @Description 修改密码
 */
public class SdkModifyPwdActivity extends BaseSideTitleActivity<RegisterPresenter> implements View.OnClickListener, RegisterPresenter.RegisterView {

    public TextView accountText;
    public EditText oldPwdEdit;
    public EditText newPwdEdit;
    public AlphaButton submitButton;
    public ImageButton oldPwdToggle;
    public ImageButton newPwdToggle;

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_modify_pwd;
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // An empty value and a length outside 4..16 show the same message; "abc" (3
            // characters) and any 17-character entry are both rejected, "abcd" passes.
            String pwd = oldPwdEdit.getText().toString();
            if (!TextUtils.isEmpty(pwd)) {
                if (pwd.length() < 4 || pwd.length() > 16) {
                    showNotice("请输入4-16位旧密码");
                    return;
                }
            } else {
                showNotice("请输入4-16位旧密码");
                return;
            }
            // Checked only after the old password passes, so at most one message appears per tap.
            String newPassword = newPwdEdit.getText().toString();
            if (!TextUtils.isEmpty(newPassword)) {
                if (newPassword.length() < 4 || newPassword.length() > 16) {
                    showNotice("请输入4-16位新密码");
                    return;
                }
            } else {
                showNotice("请输入4-16位新密码");
                return;
            }
            String username = UserManager.getUserName();
            // The old password goes in as the second argument and the new one as the third; the
            // account comes from UserManager, not from the screen.
            mPresenter.register(username, pwd, newPassword);
            // Hides the keyboard after the request so the result notice is not covered.
            hideSoftInput(this);
        } else if (v == oldPwdToggle) {
            // Compares against the shared singleton instances. Because onCreate sets the password
            // method, the first tap shows the text in plain form; any method other than the
            // plain-text one counts as hidden.
            TransformationMethod inputMethod = oldPwdEdit.getTransformationMethod();
            if (inputMethod == HideReturnsTransformationMethod.getInstance()) {
                oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                oldPwdToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_hidden);
            } else {
                oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                oldPwdToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_visible);
            }
        } else if (v == newPwdToggle) {
            // Same toggle rule as the old-password field, applied to the new-password field and
            // its own icon.
            TransformationMethod inputMethod = newPwdEdit.getTransformationMethod();
            if (inputMethod == HideReturnsTransformationMethod.getInstance()) {
                newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                newPwdToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_hidden);
            } else {
                newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                newPwdToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_visible);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("修改密码");
        this.setVersionVisible(false);
        accountText = (TextView) findViewById(ResourceUtil.IdRes.account_text);
        oldPwdEdit = (EditText) findViewById(ResourceUtil.IdRes.old_password_edit);
        newPwdEdit = (EditText) findViewById(ResourceUtil.IdRes.new_password_edit);
        submitButton = (AlphaButton) findViewById(ResourceUtil.IdRes.modify_pwd_submit_button);
        oldPwdToggle = (ImageButton) findViewById(ResourceUtil.IdRes.old_password_toggle);
        newPwdToggle = (ImageButton) findViewById(ResourceUtil.IdRes.new_password_toggle);
        if (ChannelHelper.isZzChannel()) {
            // 渐变
            int topColor = getResources().getColor(ResourceUtil.ColorRes.gradient_start);
            int bottomColor = getResources().getColor(ResourceUtil.ColorRes.gradient_end);
            Drawable buttonDrawable = createGradientDrawable(20.0F, new int[]{topColor, bottomColor});
            submitButton.setBackground(buttonDrawable);
        } else {
            submitButton.setBackground(createGradientBackground(20.0F));
        }
        // The rounded background is set on the edit fields themselves, not on wrapping layouts.
        oldPwdEdit.setBackground(createRoundedBackground(4.0F));
        newPwdEdit.setBackground(createRoundedBackground(4.0F));
        submitButton.setOnClickListener(this);
        oldPwdToggle.setOnClickListener(this);
        newPwdToggle.setOnClickListener(this);
        // Shows the account the change applies to, taken from the stored user name.
        accountText.setText("账号：" + UserManager.getUserName());

        // 密码默认密文显示
        oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        // A null user leaves the stored user unchanged, but the change is still reported as
        // successful.
        if (userInfo != null) {
            UserManager.setCurrentUser(userInfo);
        }
        showNotice("修改成功");
        finish();
    }

    @Override
    public void onRegisterFailed(String error) {
        showNotice(error);
    }
}
