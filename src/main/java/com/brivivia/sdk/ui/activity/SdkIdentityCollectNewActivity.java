/*
 * Collects a user's real name and ID card number for identity verification and submits them
 * through LoginPresenter2. The intent extra read into identityMode decides whether the screen may
 * be left: mode 0 allows closing and back, mode 1 blocks both until verification is done. onCreate
 * looks up the views, styles them, asks the presenter for existing user info and loads the
 * configured notice HTML into the WebView. The presenter reports back through onLoginStart,
 * onLoginSuccess, onLoginFailed and onUserInfoLoaded, which drive the loading overlay and either
 * close the screen or lock the form.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.common.base.BaseSideTitleActivity;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.LoginPresenter2;
import com.brivivia.sdk.ui.dialog.ImageDialog;
import com.brivivia.sdk.ui.widget.button.AlphaButton;
import com.fenvedor.android.input.sdk.YTInputSdk;

/**
 * 实名认证信息收集
 */
public class SdkIdentityCollectNewActivity extends BaseSideTitleActivity<LoginPresenter2>
        implements LoginPresenter2.LoginView, View.OnClickListener {

    /**
     * Intent key whose int value selects the mode: 0 lets the user leave freely, 1 forces
     * verification.
     */
    public static final String INTENT_KEY_FORCIBLY_IDENTITY = "INTENT_FORCIBLY_IDENTITY";

    public EditText nameEdit;
    public EditText idCardEdit;
    public WebView webView;
    public TextView noticeText;
    public AlphaButton submitButton;
    public LinearLayout nameLayout;
    public LinearLayout idLayout;
    public ScrollView scrollView;
    public TextView agreementText;
    public LoadStateHelper scrollHelper;
    /**
     * Stays -1 until getIntentData runs; after that it is 0 (optional) or 1 (forced), and onCreate
     * may lower 1 to 0.
     */
    public int identityMode = -1;

    @Override
    public LoginPresenter2 initPresenter() {
        return new LoginPresenter2(this);
    }

    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.activity_identity_collect_new;
    }

    @Override
    public void getIntentData() {
        // A missing extra reads as 0, so the screen is optional unless the caller asks for forced
        // mode.
        identityMode = getIntent().getIntExtra(INTENT_KEY_FORCIBLY_IDENTITY, 0);
    }

    @Override
    public boolean isCloseEnabled() {
        return identityMode == 0;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen only in mode 0; in mode 1 it just shows a reminder, and any
        // other value ignores the press.
        if (identityMode == 0) {
            finish();
        } else if (identityMode == 1) {
            showNotice("请您完成实名认证");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String userName = nameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();
            // Only emptiness is checked here; spaces and line breaks are stripped while typing,
            // and only when control info supplies a title.
            if (TextUtils.isEmpty(userName)) {
                showNotice("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                showNotice("身份证号码不能为空");
                return;
            }
            // The stored account name and token identify the logged-in user; they are separate
            // from the real name typed into the form.
            String username = UserManager.getUserName();
            String token = UserManager.getUserToken();
            mPresenter.startLogin(username, token, userName, idCard);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A forced request is turned into an optional one when the current user already has the
        // registered flag set to 1; otherwise the back button is hidden, so the user cannot leave
        // that way.
        if (identityMode == 1) {
            UserInfo userInfo = UserManager.getCurrentUser();
            if (userInfo != null && userInfo.getIsIdentityReg() == 1) {
                identityMode = 0;
            } else {
                backButton.setVisibility(View.GONE);
            }
        }
        scrollView = (ScrollView) findViewById(ResourceUtil.IdRes.identity_scroll_view);
        nameEdit = (EditText) findViewById(ResourceUtil.IdRes.real_name_edit);
        noticeText = (TextView) findViewById(ResourceUtil.IdRes.identity_notice_text);
        agreementText = (TextView) findViewById(ResourceUtil.IdRes.identity_agreement_text);
        idCardEdit = (EditText) findViewById(ResourceUtil.IdRes.id_card_edit);
        submitButton = (AlphaButton) findViewById(ResourceUtil.IdRes.identity_submit_button);
        webView = (WebView) findViewById(ResourceUtil.IdRes.identity_web_view);
        nameLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.real_name_layout);
        idLayout = (LinearLayout) findViewById(ResourceUtil.IdRes.id_card_layout);
        // The zz channel gets a two-colour gradient on the submit button; other channels use the
        // base class's default gradient.
        if (ChannelHelper.isZzChannel()) {
            // 渐变
            int topColor = getResources().getColor(ResourceUtil.ColorRes.gradient_start);
            int bottomColor = getResources().getColor(ResourceUtil.ColorRes.gradient_end);
            Drawable buttonDrawable = createGradientDrawable(20.0F, new int[]{topColor, bottomColor});
            submitButton.setBackground(buttonDrawable);
        } else {
            submitButton.setBackground(createGradientBackground(20.0F));
        }
        nameLayout.setBackground(createRoundedBackground(4.0F));
        idLayout.setBackground(createRoundedBackground(4.0F));
        submitButton.setOnClickListener(this);
        // If the user is already verified, the presenter answers through onUserInfoLoaded, which
        // fills in and locks the form.
        mPresenter.requestUserInfo();
        // Wraps the scroll view so the login callbacks can show and hide a loading state over the
        // form.
        scrollHelper = new LoadStateHelper(scrollView);
        // 注册内部webView
        YTInputSdk.addInnerWebView(webView);
        int color = getResources().getColor(ResourceUtil.ColorRes.identity_web_background);
        webView.setBackgroundColor(color);
        // Both replaceAll calls take regular expressions: the first removes inline black text
        // colour and the second restyles every bare <p> tag as white 12px text. A tag such as <p
        // class="x"> does not match and keeps its own style.
        String htmlData = SdkGlobalConfig.getInstance().getControlContent()
                // 去黑色文字设置
                .replaceAll("color:#000000;","")
                // 设置白色文字
                .replaceAll("<p>","<p style=\"color:#ffffff;opacity:0.92;font-size:12px\">");
        // With a null base URL the HTML loads with no origin; a centred end-marker paragraph is
        // appended after the configured content.
        webView.loadDataWithBaseURL(null, htmlData + "<p style=\"color:#ffffff;opacity:0.64;font-size:10px;text-align:center\">-到底了-</P>", "text/html", "utf-8", null);

        ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
        // With no control info or an empty title, the default string fills both the title and the
        // notice, and no input watchers are attached.
        if (controlInfo == null || TextUtils.isEmpty(controlInfo.getRealnameauthTitle())) {
            this.setTitleText(getString(ResourceUtil.StringRes.identity_default_title));
            noticeText.setText(getString(ResourceUtil.StringRes.identity_default_title));
        } else {
            this.setTitleText(controlInfo.getRealnameauthTitle());
            noticeText.setText(Html.fromHtml(controlInfo.getRealnameauthTitle()));
            agreementText.setText(Html.fromHtml(controlInfo.getRealnameauthHeader()));
            setVersionVisible(false);
            idCardEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Calling setText inside the watcher fires onTextChanged again, but the
                    // cleaned text has no spaces left, so the second pass stops. For example "4401
                    // 02" becomes "440102" with the cursor moved to its end.
                    if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                        String result = s.toString().replace(" ", "").replace("\n", "");
                        idCardEdit.setText(result);
                        idCardEdit.setSelection(result.length());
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
                    // Same clean-up as the ID field: typing "Li Ming" leaves "LiMing", with the
                    // cursor at the end.
                    if (!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))) {
                        String result = s.toString().replace(" ", "").replace("\n", "");
                        nameEdit.setText(result);
                        nameEdit.setSelection(result.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public void onLoginStart() {
        scrollHelper.showLoadingDefault();
    }

    @Override
    public void onLoginSuccess(int creditLeveL, String phone, String idCard) {
        // Shows the returned ID card value if there is one, otherwise a fixed confirmation. It
        // then broadcasts both user-info actions and dismisses the shared ImageDialog, if one
        // exists, before closing the screen.
        showNotice(TextUtils.isEmpty(idCard) ? "已提交实名认证信息" : idCard);
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.USER_INFO_CHANGED));
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.GET_MINE_INFO));
        ImageDialog dialog = ImageDialog.instance;
        if (dialog != null) {
            dialog.dismiss();
        }
        finish();
    }

    @Override
    public void onLoginFailed(String error) {
        // Removes the loading overlay so the user can correct the input and submit again.
        scrollHelper.hide();
        showNotice(error);
    }

    @Override
    public void onUserInfoLoaded(String realName, String idCard) {
        // Locks both fields and replaces the submit listener, so later taps only show a notice and
        // never reach the presenter.
        scrollHelper.hide();
        nameEdit.setText(realName);
        idCardEdit.setText(idCard);
        nameEdit.setEnabled(false);
        idCardEdit.setEnabled(false);
        submitButton.setText("已实名认证");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotice("已完成实名认证");
            }
        });
    }
}
