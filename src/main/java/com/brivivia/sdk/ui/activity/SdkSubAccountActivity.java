/*
 * Shows the current user's sub accounts, with two buttons that open the sell and recycle flows
 * through JumpHelper. onCreate sets the title and calls initViews, which fills SubAccountView from
 * UserManager.getCurrentUser. initViews also hides both buttons when getSpecialShieldGamebox
 * returns 1. No presenter is used.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.SubAccountView;

import java.util.List;

public class SdkSubAccountActivity extends BaseSideTitleActivity implements View.OnClickListener {
    public SubAccountView subAccountView;
    public Button unbindButton;
    public Button bindButton;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sdk_activity_sub_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("小号管理");
        setVersionVisible(false);
        initViews();
    }

    public final void initViews() {
        subAccountView = findViewById(ResourceUtil.IdRes.view_sub_account);
        unbindButton = findViewById(ResourceUtil.IdRes.btn_sell);
        bindButton = findViewById(ResourceUtil.IdRes.btn_recycle);

        unbindButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // getCurrentUser is dereferenced directly, so this page needs a current user to exist. A
        // null or empty list leaves the view without accounts.
        List<SubAccountInfo> data = UserManager.getCurrentUser().getSubAccountInfos();
        if (data != null && data.size() > 0) {
            subAccountView.addSubAccounts(data);
        }

        if (SdkGlobalConfig.getInstance().getSpecialShieldGamebox() == 1) {
            unbindButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.GONE);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created; the page reads all its data from UserManager and
        // SdkGlobalConfig.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v == unbindButton) { // 卖号
            JumpHelper.openSellSubAccount();
        } else if (v == bindButton) {
            // Any other view that reaches this listener is ignored.
            JumpHelper.openRecycleSubAccount();
        }
    }

}
