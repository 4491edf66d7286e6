/*
 * Collects a real name and an ID number and submits them through LoginPresenter2.startLogin,
 * together with the current user's name and token. The intent's real-name type decides the flow.
 * Type 1 (pay) shows the control title; when the control code is 2 it blocks the back key, and on
 * destroy it reopens the login page if nothing was submitted, or else opens account selection.
 * Type 2 (login) shows the control URL and opens the pay page after a successful submit, or when
 * the user leaves and the control level is not 2. A missing type (0) closes the screen at once.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ExchangeCodeInfo;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkDialogHelper;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.LoginPresenter2;

import java.util.List;

/**
 * 实名认证页面
 *
 */
public class IdentityCollectActivity extends BaseSideActivity<LoginPresenter2>
        implements LoginPresenter2.LoginView, View.OnClickListener {

    /**
     * Intent extra holding a parcelable list of ExchangeCodeInfo, which onCreate passes to
     * SdkDialogHelper.showExchangeCodes.
     */
    public static final String INTENT_EXCHANGE_C0DE_INFO_LIST = "INTENT_EXCHANGE_C0DE_INFO_LIST";

    public static final String KEY_REAL_NAME_TYPE = "key_real_name_type";

    // 控制类型定义：点击充值or点击登录
    public static final int REAL_NAME_TYPE_FOR_PAY = 1;
    public static final int REAL_NAME_TYPE_FOR_LOGIN = 2;

    public int realNameType;
    public List<ExchangeCodeInfo> exchangeCodeList;

    public EditText nameEdit;
    public EditText idNumberEdit;
    public Button submitButton;
    public TextView tipText;
    public TextView versionText;

    public ImageView backButton;

    public View loadingView;
    public LoadStateHelper loadingHelper;
    /**
     * Set only after a successful submit. onDestroy reads it to choose between the login page and
     * account selection.
     */
    public boolean isSubmitted = false;
    /**
     * Static, so other code can check it without an instance; it is true from onCreate until
     * finish() is called.
     */
    public static boolean isShowing;

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activityIdentityCollect;
    }

    @Override
    public LoginPresenter2 initPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    public boolean isCloseEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowing = true;

        loadingView = findViewById(ResourceUtil.IdRes.layoutRealNameContent);
        nameEdit = (EditText) findViewById(ResourceUtil.IdRes.etRealName);
        idNumberEdit = (EditText) findViewById(ResourceUtil.IdRes.etIdCardNumber);
        submitButton = (Button) findViewById(ResourceUtil.IdRes.btnSubmit);
        backButton = (ImageView) findViewById(ResourceUtil.IdRes.ivBack);
        tipText = (TextView) findViewById(ResourceUtil.IdRes.tvRealNameTips);
        versionText = (TextView) findViewById(ResourceUtil.IdRes.tvVersion);
        versionText.setText(getString(ResourceUtil.StringRes.versionLabel) + "3.4.12");

        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);
        loadingHelper = new LoadStateHelper(loadingView);

        // The extra defaults to 0 when missing, and such a screen closes before any listener is
        // attached.
        realNameType = getIntent().getIntExtra(KEY_REAL_NAME_TYPE, 0);

        if (realNameType == 0) {
            finish();
            return;
        }

        if (realNameType == REAL_NAME_TYPE_FOR_PAY) {
            tipText.setText(SdkGlobalConfig.getInstance().getControlTitle());
        } else if (realNameType == REAL_NAME_TYPE_FOR_LOGIN) {
            tipText.setText(SdkGlobalConfig.getInstance().getControlUrl());
        }

        idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces and line breaks are removed as they are typed. For example, "12 34\n"
                // becomes "1234" with the cursor at 4. setText fires this watcher again, but the
                // cleaned text has nothing left to remove, so the cleanup stops after one pass.
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains(" ") || s.toString().contains("\n")) {
                        String modify = s.toString().replace(" ", "");
                        modify = modify.replace("\n", "");
                        idNumberEdit.setText(modify);
                        idNumberEdit.setSelection(modify.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name field is cleaned the same way as the ID number.
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().contains(" ") || s.toString().contains("\n")) {
                        String modify = s.toString().replace(" ", "");
                        modify = modify.replace("\n", "");
                        nameEdit.setText(modify);
                        nameEdit.setSelection(modify.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This also runs when the extra was absent, in which case exchangeCodeList is null.
        SdkDialogHelper.showExchangeCodes(exchangeCodeList);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        try {
            // A failing read is ignored, and the list stays null.
            exchangeCodeList = getIntent().getParcelableArrayListExtra(INTENT_EXCHANGE_C0DE_INFO_LIST);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Only the pay flow opens another screen when this one goes away. This check runs on every
        // destroy of a pay-flow screen, including one that follows a successful submit.
        if (realNameType == REAL_NAME_TYPE_FOR_PAY) {
            if (!isSubmitted && isRealNameRequired()) {
                // 强制实名且未提交，重新打开登录页面
                SdkUtil.openLoginPage(IdentityCollectActivity.this, false);
            } else {
                // 否则跳转到账号选择页面
                JumpHelper.openChooseSubAccount(IdentityCollectActivity.this);
            }
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In the forced pay flow the key is consumed, so back does nothing. Otherwise the
            // login flow may open the pay page first, and the default back handling then runs.
            if (isRealNameRequired()) {
                // 强制实名
                return true;
            } else {
                finishIfNotRealNamed();
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 通过存储控制字段，判断实名认证是否强制需要
     */
    public final boolean isRealNameRequired() {
        // Forcing applies only to the pay flow with control code 2. The login-flow check in
        // finishIfNotRealNamed reads the control level instead.
        return (realNameType == REAL_NAME_TYPE_FOR_PAY &&
                SdkGlobalConfig.getInstance().getControlCode() == 2);
    }

    /**
     * 类型为REAL_NAME_TYPE_FOR_LOGIN且非强制实名时，直接调起充值并关闭页面
     */
    public final void finishIfNotRealNamed() {
        // 登录后弹实名认证：直接调起充值
        if (realNameType == REAL_NAME_TYPE_FOR_LOGIN &&
                SdkGlobalConfig.getInstance().getControlLevel() != 2) {    // 非强制实名
            SdkUtil.openPayPage(IdentityCollectActivity.this, BtgoSdk.getPayInfo()); // 在此直接调起充值；
            finish();
        }
    }


    @Override
    public void onLoginStart() {
        loadingHelper.showLoadingDefault();
    }

    @Override
    public void onLoginSuccess(int isNewUser, String regtime, String loginTime) {
        showNotice("已提交实名认证信息");
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        // Set before finish so that, in the pay flow, onDestroy opens account selection instead of
        // the login page.
        isSubmitted = true;
        finish();

        // 实名信息提交成功后才调起支付
        if (realNameType == REAL_NAME_TYPE_FOR_LOGIN) {
            // finish() does not stop this method, so the pay page still opens for the login flow.
            SdkUtil.openPayPage(IdentityCollectActivity.this, BtgoSdk.getPayInfo());
        }

    }

    @Override
    public void onLoginFailed(String error) {
        // Hides the loading state so the user can correct the fields and submit again.
        loadingHelper.hide();
        showNotice(error);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String realName = nameEdit.getText().toString();
            String identifyNum = idNumberEdit.getText().toString();

            // Both fields are required. The watchers have already stripped whitespace, so an entry
            // made only of spaces arrives empty.
            if (TextUtils.isEmpty(realName)) {
                showNotice("姓名不能为空");
                return;
            }

            if (TextUtils.isEmpty(identifyNum)) {
                showNotice("身份证号码不能为空");
                return;
            }
            String name = UserManager.getUserName();
            String token = UserManager.getUserToken();
            // The answer comes back through onLoginStart, then onLoginSuccess or onLoginFailed.
            mPresenter.startLogin(name, token, realName, identifyNum);

        } else if (v == backButton) {
            // For the login flow without forcing, this opens the pay page first. The screen closes
            // in every case, including the forced pay flow, where the back key alone is blocked.
            finishIfNotRealNamed();
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is cleared as soon as closing starts, before onDestroy runs.
        isShowing = false;
    }

    @Override
    public void onUserInfoLoaded(String userPoints, String unreadCount) {

    }

}
