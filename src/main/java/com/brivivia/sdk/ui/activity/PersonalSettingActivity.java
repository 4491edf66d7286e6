/*
 * Wires four rows of the settings layout to one click handler that matches the clicked view by
 * identity and opens the matching page. Password change starts an activity directly, while phone
 * binding and real-name collection go through JumpHelper. Switching account closes this page and
 * then logs the user out.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.LogoutUtil;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 个人设置: the account settings menu of the personal centre (password, phone, real name, switch
 * account).
 */
public class PersonalSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Kept as fields so onClick can match the clicked view by reference rather than by id.
     */
    public View changePwdLayout;
    public View bindPhoneButton;
    public View realNameLayout;
    public View changeAccountLayout;

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.ppxActivityPersonalSetting;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("设置");
        changePwdLayout = findViewById(ResourceUtil.IdRes.ppxLayoutChangePwd);
        bindPhoneButton = findViewById(ResourceUtil.IdRes.ppxBtnBindPhone);
        realNameLayout = findViewById(ResourceUtil.IdRes.ppxLayoutRealname);
        changeAccountLayout = findViewById(ResourceUtil.IdRes.ppxLayoutChangeAccount);
        // All four rows share this activity as their listener; a new row needs both a field above
        // and a branch in onClick.
        changePwdLayout.setOnClickListener(this);
        bindPhoneButton.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        changeAccountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == changePwdLayout) {
            startActivity(new Intent(this, ModifyPwdActivity.class));
        } else if (v == bindPhoneButton) {
            // A bound phone is changed; otherwise one is bound.
            if (TextUtils.isEmpty(UserManager.getPhone())) {
                JumpHelper.openBindPhone();
            } else {
                JumpHelper.openReBindPhone();
            }
        } else if (v == realNameLayout) {
            JumpHelper.openIdentityCollect();
        } else if (v == changeAccountLayout) {
            // The page is finished first and exitAndLogout runs after, so nothing more happens on
            // this page once the logout starts.
            finish();
            LogoutUtil.getInstance().exitAndLogout();
        }
    }
}
