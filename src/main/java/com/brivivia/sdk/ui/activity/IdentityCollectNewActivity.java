/*
 * Collects a user's real name and ID number, checks that both are filled in, and passes them with
 * the stored user name and token to the presenter's startLogin call. The presenter answers through
 * the LoginView callbacks, which drive the loading overlay, the toasts and the final broadcasts.
 * On creation the page also asks the presenter for existing identity data; if that data arrives,
 * the form is filled and locked. A forced mode read from the launching intent hides the back
 * button and blocks back presses until verification succeeds, unless the current user is already
 * verified.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.LoginPresenter2;
import com.brivivia.sdk.ui.dialog.ImageDialog;
import com.fenvedor.android.input.sdk.YTInputSdk;

/**
 * 实名认证页
 */
public class IdentityCollectNewActivity extends BaseTitleActivity<LoginPresenter2>
    implements LoginPresenter2.LoginView, View.OnClickListener {

    // 强制实名认证
    public static final String KEY_FORCIBLY_IDENTITY = "INTENT_FORCIBLY_IDENTITY";

    public ScrollView scrollView;
    public EditText nameInput;
    public EditText idNumberInput;
    public Button submitButton;
    /**
     * Wraps scrollView and is created in onCreate, so onLoginStart, onLoginFailed and
     * onUserInfoLoaded rely on onCreate having run.
     */
    public LoadStateHelper loadingHelper;

    // 实名认证公告文案
    public TextView tipText;
    public TextView noticeText;
    /**
     * Shows the control title from the global config as HTML.
     */
    public WebView webView;
    // 是否强制实名认证，0不是，1是
    public int forciblyMode = -1;

    @Override
    public void getIntentData() {
        // A missing extra yields 0, so only an explicit 1 turns on forced mode. The field keeps
        // its -1 default only if this method is never called.
        forciblyMode = getIntent().getIntExtra(KEY_FORCIBLY_IDENTITY, 0);
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.activity_identity_collect_new;
    }

    @Override
    public LoginPresenter2 initPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    public void onLoginStart() {
        loadingHelper.showLoadingDefault();
    }

    /**
     * Hides the overlay shown by onLoginStart and shows the presenter's error text. The form stays
     * editable for another attempt.
     */
    @Override
    public void onLoginFailed(String message) {
        loadingHelper.hide();
        ToastUtil.show(message);
    }

    /**
     * Mode 0 closes the page. Mode 1 keeps it open and prompts the user to finish verification.
     * Any other value, such as the -1 default, makes back do nothing.
     */
    @Override
    public void onBackPressed() {
        if (forciblyMode == 0) {
            finish();
        } else if (forciblyMode == 1) {
            showToast("请您完成实名认证");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {

            // message holds the entered name and nickName holds the ID number. They are checked in
            // that order, and the first empty one stops submission with a toast.
            String message = nameInput.getText().toString();
            String nickName = idNumberInput.getText().toString();
            if (TextUtils.isEmpty(message)) {
                ToastUtil.show("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.show("身份证号码不能为空");
                return;
            }
            // The stored user name and token are passed first, followed by the entered name and ID
            // number.
            String userName = UserManager.getUserName();
            String token = UserManager.getUserToken();
            mPresenter.startLogin(userName, token, message, nickName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Only in mode 1: a user who is already verified (identity flag 1) is downgraded to mode 0
        // so that back presses close the page; otherwise the back button is hidden.
        if (forciblyMode == 1) {
            UserInfo current = UserManager.getCurrentUser();
            if (current != null && current.getIsIdentityReg() == 1) {
                forciblyMode = 0;
            } else {
                //强制认证并且未认证，则隐藏返回按钮
                backButton.setVisibility(View.GONE);
            }
        }
        scrollView = (ScrollView) findViewById(ResourceUtil.IdRes.scroll_view);
        nameInput = (EditText) findViewById(ResourceUtil.IdRes.et_name);
        tipText = (TextView) findViewById(ResourceUtil.IdRes.tv_tip);
        noticeText = (TextView) findViewById(ResourceUtil.IdRes.tv_notice);
        idNumberInput = (EditText) findViewById(ResourceUtil.IdRes.et_id_number);
        submitButton = (Button) findViewById(ResourceUtil.IdRes.btn_submit);
        webView = (WebView) findViewById(ResourceUtil.IdRes.web_view);
        YTInputSdk.addInnerWebView(webView);
        submitButton.setOnClickListener(this);
        // Asks the presenter for any saved identity data; onUserInfoLoaded handles the result.
        mPresenter.requestUserInfo();
        loadingHelper = new LoadStateHelper(scrollView);
        // The title is loaded as a UTF-8 HTML document with no base URL, so relative links in it
        // have nothing to resolve against.
        webView.loadDataWithBaseURL(null, SdkGlobalConfig.getInstance().getControlTitle(),
            "text/html", "utf-8", null);
        ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
        // The configured texts replace the title, tip and notice only when the real-name title is
        // non-empty. The whitespace-stripping watchers are attached only in this branch.
        if (controlInfo != null && !TextUtils.isEmpty(controlInfo.getRealnameauthTitle())) {
            setTitleText(controlInfo.getRealnameauthTitle());
            tipText.setText(Html.fromHtml(controlInfo.getRealnameauthTitle()));
            noticeText.setText(Html.fromHtml(controlInfo.getRealnameauthHeader()));
            idNumberInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Strips spaces and line breaks as they are typed or pasted. Calling setText
                    // re-enters this method, but the new text has none left, so the second pass
                    // changes nothing. Example: "12 34" becomes "1234" and the cursor moves to
                    // index 4.
                    if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString()
                        .contains("\n"))) {
                        String string = s.toString().replace(" ", "").replace("\n", "");
                        getIdNumberInput(IdentityCollectNewActivity.this).setText(string);
                        getIdNumberInput(IdentityCollectNewActivity.this).setSelection(string.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same cleanup for the name field: "A B" becomes "AB" and the cursor moves to
                    // the end, index 2.
                    if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString()
                        .contains("\n"))) {
                        String string = s.toString().replace(" ", "").replace("\n", "");
                        getNameInput(IdentityCollectNewActivity.this).setText(string);
                        getNameInput(IdentityCollectNewActivity.this).setSelection(string.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        } else {
            // Without a configured title, the built-in string fills both the title and the tip,
            // and the notice keeps its layout text.
            setTitleText(getString(ResourceUtil.StringRes.realname_auth_title));
            tipText.setText(getString(ResourceUtil.StringRes.realname_auth_title));
        }
    }

    /**
     * Shows the server message if there is one, otherwise a default "identity info submitted"
     * toast.
     */
    @Override
    public void onLoginSuccess(int type, String nickName, String message) {
        ToastUtil.show(TextUtils.isEmpty(message) ? "已提交实名认证信息" : message);
        // Broadcasts the user-info-changed and get-mine-info actions before the page closes.
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
        // If a shared ImageDialog instance exists, it is dismissed before this page finishes.
        ImageDialog auth = ImageDialog.instance;
        if (auth != null) {
            auth.dismiss();
        }
        finish();
    }

    /**
     * Called when saved identity data exists. It fills both fields, disables them and the button,
     * and relabels the button "already verified", so no second submission can start.
     */
    @Override
    public void onUserInfoLoaded(String name, String idNumber) {
        loadingHelper.hide();
        nameInput.setText(name);
        idNumberInput.setText(idNumber);
        nameInput.setEnabled(false);
        idNumberInput.setEnabled(false);
        submitButton.setEnabled(false);
        submitButton.setText("已实名认证");
    }

    /**
     * Static accessors the anonymous watchers use to reach the fields.
     */
    public static EditText getIdNumberInput(IdentityCollectNewActivity activity) {

        return activity.idNumberInput;
    }

    public static EditText getNameInput(IdentityCollectNewActivity activity) {

        return activity.nameInput;
    }
}
