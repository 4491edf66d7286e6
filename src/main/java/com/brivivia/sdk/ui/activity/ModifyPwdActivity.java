/*
 * Lets the signed-in user change their password by entering the old and the new one. onCreate
 * binds the views, shows the stored account name and masks both fields; onClick either validates
 * the input and sends it through the presenter, or toggles the visibility of one field. The
 * presenter answers through onRegisterSuccess, which stores the returned user and closes the page,
 * or onRegisterFailed, which shows the message.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.brivivia.sdk.presenter.RegisterPresenter;

/**
 * 修改密码页面
 */
public class ModifyPwdActivity extends BaseTitleActivity<RegisterPresenter>
        implements View.OnClickListener, RegisterPresenter.RegisterView {

    public TextView mTvAccount;
    public EditText mEtOldPwd;
    public EditText mEtNewPwd;
    public Button mBtnSubmit;
    public ImageButton mIbOld;
    public ImageButton mIbNew;

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.activityModifyPwd;
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText("修改密码");
        mTvAccount = findViewById(ResourceUtil.IdRes.tvAccount);
        mEtOldPwd = findViewById(ResourceUtil.IdRes.etOldPwd);
        mEtNewPwd = findViewById(ResourceUtil.IdRes.etNewPwd);
        mBtnSubmit = findViewById(ResourceUtil.IdRes.btnSubmit);
        mIbOld = findViewById(ResourceUtil.IdRes.ibShowOldPwd);
        mIbNew = findViewById(ResourceUtil.IdRes.ibShowNewPwd);

        mBtnSubmit.setOnClickListener(this);
        mIbOld.setOnClickListener(this);
        mIbNew.setOnClickListener(this);

        mTvAccount.setText("账号：" + UserManager.getUserName());

        // Both fields start masked, and the toggles treat any method other than the HideReturns
        // singleton as hidden, so the first tap on either icon reveals its text.
        mEtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnSubmit) {
            String oldPwd = mEtOldPwd.getText().toString();
            // Accepts 4 to 16 characters inclusive: "abc" (3) fails, a 16-character password
            // passes and 17 fails. The old password is checked first, so an empty form only
            // reports the old field.
            if (TextUtils.isEmpty(oldPwd) || oldPwd.length() < 4 || oldPwd.length() > 16) {
                showToast("请输入4-16位旧密码");
                return;
            }

            String newPwd = mEtNewPwd.getText().toString();
            if (TextUtils.isEmpty(newPwd) || newPwd.length() < 4 || newPwd.length() > 16) {
                showToast("请输入4-16位新密码");
                return;
            }

            String username = UserManager.getUserName();
            // The change goes through the presenter's register call with the stored user name, old
            // and new password; its result returns through the RegisterView callbacks below.
            mPresenter.register(username, oldPwd, newPwd);

            // Hides the keyboard only after a valid request has gone out; a failed check returns
            // early and leaves the keyboard up.
            hideSoftInput(this);
        } else if (v == mIbOld) {
            // Compares by identity with the HideReturns singleton, which is exactly what the else
            // branch sets, so each tap flips the field between masked and visible and swaps the
            // icon to match.
            if (mEtOldPwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                mEtOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIbOld.setImageResource(ResourceUtil.DrawableRes.icPwdHidden);
            } else {
                mEtOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIbOld.setImageResource(ResourceUtil.DrawableRes.icPwdVisible);
            }
        } else if (v == mIbNew) {
            if (mEtNewPwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                mEtNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIbNew.setImageResource(ResourceUtil.DrawableRes.icPwdHidden);
            } else {
                mEtNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIbNew.setImageResource(ResourceUtil.DrawableRes.icPwdVisible);
            }
        }
    }

    @Override
    public void onRegisterSuccess(UserInfo userInfo) {
        // A null user leaves the stored user unchanged, but the page still reports success and
        // closes.
        if (userInfo != null) {
            UserManager.setCurrentUser(userInfo);
        }
        ToastUtil.show("修改成功");
        ModifyPwdActivity.this.finish();
    }

    @Override
    public void onRegisterFailed(String msg) {
        ToastUtil.show(msg);
    }

}
