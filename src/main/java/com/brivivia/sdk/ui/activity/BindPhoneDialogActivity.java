/*
 * Shows the phone-binding step as a dialog and then moves on to the pay page. Get-code and submit
 * clicks follow the same path as the full-page binding screen: the SMS countdown presenter drives
 * the code button, and the CertifyPresenter reports success or failure. After a successful bind it
 * opens the pay page with the pay info from BtgoSdk before closing. Cancel and the back key go
 * through redirectToLogin, which opens the pay page and closes the dialog unless the global
 * control category is 2. The notice text at the top comes from SdkGlobalConfig, not from a fixed
 * string.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.CertifyPresenter;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;

/**
 * 手机绑定引导（页面）
 */
public class BindPhoneDialogActivity extends BaseDialogActivity<CertifyPresenter> implements
        View.OnClickListener,
        SmsCountdownPresenter.SmsCodeView,
        CertifyPresenter.CertifyView {

    /**
     * Content layout that LoadStateHelper covers with its loading view.
     */
    public View loadingTarget;
    /**
     * Filled in onCreate with the configured control notice, not with a fixed title.
     */
    public TextView titleText;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeButton;
    public Button submitButton;
    public Button cancelButton;
    public LoadStateHelper loadingHelper;
    public SmsCountdownPresenter smsPresenter;

    @Override
    public View createContentView() {
        // Inflated with no parent; the dialog base class places the returned view.
        return View.inflate(this, ResourceUtil.LayoutRes.dialogBindPhone, null);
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
        // Locked for the whole countdown; a tick of 30 shows "30s" until onCountdownFinished
        // re-enables it.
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
        // Only onCertifyFail hides this overlay, since success closes the dialog.
        loadingHelper.showLoadingDefault();
    }

    @Override
    public void onCertifySuccess(UserInfo info) {
        // A null info still shows the success toast and opens the pay page, but leaves the stored
        // user unchanged.
        if (info != null) {
            UserManager.setCurrentUser(info);
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
            BroadcastUtil.sendBroadcast(new Intent(SDKActions.BIND_PHONE_SUCCESS));
        }
        ToastUtil.show("手机号绑定成功");
        // Binding is a step before payment here: the pay page opens with the current pay info,
        // then the dialog closes.
        SdkUtil.openPayPage(this, BtgoSdk.getPayInfo());
        finish();
    }

    @Override
    public void onCertifyFail(String msg) {
        loadingHelper.hide();
        ToastUtil.show(msg);
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by comparing against the three bound views.
        if (view == getCodeButton) {
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            String userCode = UserManager.getUserName();
            String userToken = UserManager.getUserToken();
            if (smsPresenter == null) {
                smsPresenter = new SmsCountdownPresenter(this);
            }
            // Uses the same SMS request as the full-page binding screen, with the stored user name
            // and token.
            smsPresenter.sendSms(userCode, userToken, phone, 4);
            hideSoftInput(this);
        } else if (view == submitButton) {
            String phone = phoneInput.getText().toString();
            String code = codeInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            // Phone is checked first, so an empty code is only reported once a phone has been
            // typed.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入手机验证码");
                return;
            }
            String userCode = UserManager.getUserName();
            String userToken = UserManager.getUserToken();
            mPresenter.setCertifyInfo(userCode, userToken, phone, code);
            hideSoftInput(this);
        } else if (view == cancelButton) {
            // When the category is not 2, redirectToLogin has already opened the pay page and
            // finished; finish runs anyway, so cancel always closes the dialog, and for category 2
            // it closes without opening the pay page.
            redirectToLogin();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingTarget = findViewById(ResourceUtil.IdRes.layoutContent);
        titleText = (TextView) findViewById(ResourceUtil.IdRes.tvNotice);
        phoneInput = (EditText) findViewById(ResourceUtil.IdRes.etPhone);
        codeInput = (EditText) findViewById(ResourceUtil.IdRes.etCode);
        getCodeButton = (TextView) findViewById(ResourceUtil.IdRes.tvGetCode);
        submitButton = (Button) findViewById(ResourceUtil.IdRes.btnSubmit);
        cancelButton = (Button) findViewById(ResourceUtil.IdRes.btnCancel);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The notice is read once at creation and is not refreshed while the dialog is open.
        titleText.setText(SdkGlobalConfig.getInstance().getControlNotice());
        loadingHelper = new LoadStateHelper(loadingTarget);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs the same redirect as cancel, then lets the base class decide whether default back
        // handling still closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            redirectToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the pay page with BtgoSdk's pay info and finishes, but only when the control category
     * is not 2; for category 2 it does nothing.
     */
    public final void redirectToLogin() {
        if (SdkGlobalConfig.getInstance().getControlCategory() != 2) {
            SdkUtil.openPayPage(this, BtgoSdk.getPayInfo());
            finish();
        }
    }
}
