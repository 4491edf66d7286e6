/*
 * Account and password login form with an optional real-name section (name and ID number), an
 * agreement checkbox whose sentence holds four tappable links, and a password visibility toggle.
 * onViewCreated binds the views and attaches the listeners. onActivityCreated captures the host
 * LoginActivity, which supplies the presenter that performs the login and the page switch used by
 * the help button. Each time the fragment is shown again, onHiddenChanged lays out the real-name
 * section from the control info in SdkGlobalConfig. onClick checks the input against the
 * registration flag before calling login, and goes through a privacy dialog when the agreement is
 * unchecked, except on the channel ChannelHelper singles out.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.TextRangeUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.PrivacyAgreementDialog;

/**
 * 普通账号登录
 */
public class LoginFragment3 extends BaseFragment implements View.OnClickListener{

    public EditText accountEdit;
    public EditText passwordEdit;
    public CheckBox agreementCheck;
    public TextView agreementText;
    public Button loginButton;
    public ImageButton passwordToggle;
    public ImageView helpButton;
    public ImageView expandToggle;
    public TextView serviceText;
    public View idCardLayout;
    public View realNameLayout;
    public TextView versionText;
    public EditText nameEdit;
    public EditText idNumberEdit;
    public ScrollView scrollView;

    /**
     * Cast from getActivity in onActivityCreated. The host must be a LoginActivity, or the cast
     * throws ClassCastException.
     */
    public LoginActivity loginActivity;

    /**
     * Page id passed to LoginActivity.showPage when the help button is tapped. It starts at 17 and
     * can be changed through setLoginType.
     */
    public int loginType = 17;

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.login_account_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginActivity = (LoginActivity)getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = view.findViewById(ResourceUtil.IdRes.scroll_view);

        accountEdit = view.findViewById(ResourceUtil.IdRes.et_account);
        passwordEdit = view.findViewById(ResourceUtil.IdRes.et_password);
        agreementCheck = view.findViewById(ResourceUtil.IdRes.cb_agreement);
        agreementText = view.findViewById(ResourceUtil.IdRes.tv_agreement);
        loginButton = view.findViewById(ResourceUtil.IdRes.btn_login);
        passwordToggle = view.findViewById(ResourceUtil.IdRes.ib_password_toggle);
        helpButton = view.findViewById(ResourceUtil.IdRes.iv_help);
        serviceText = view.findViewById(ResourceUtil.IdRes.tv_service);
        idCardLayout = view.findViewById(ResourceUtil.IdRes.layout_id_card);
        nameEdit = view.findViewById(ResourceUtil.IdRes.et_name);
        idNumberEdit = view.findViewById(ResourceUtil.IdRes.et_id_number);
        versionText = view.findViewById(ResourceUtil.IdRes.tv_version);
        versionText.setText(getString(ResourceUtil.StringRes.version_label) + "3.4.12");

        expandToggle = view.findViewById(ResourceUtil.IdRes.iv_expand_toggle);
        serviceText = view.findViewById(ResourceUtil.IdRes.tv_service);
        realNameLayout = view.findViewById(ResourceUtil.IdRes.layout_real_name);

        // This fragment is the one listener for all five views, and onClick tells them apart by
        // reference.
        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        expandToggle.setOnClickListener(this);
        serviceText.setOnClickListener(this);

        initAgreementText();

        // The password starts masked. The toggle in onClick checks for
        // HideReturnsTransformationMethod to decide which way to switch.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Removes every space and newline, then moves the cursor to the end. The setText
               // call runs this watcher again, but the new text has none of those characters, so
               // the second pass changes nothing. Example: "a b" becomes "ab" with the cursor at
               // 2.
               if(!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))){
                   String str=s.toString().replace(" ","").replace("\n","");
                   nameEdit.setText(str);
                   nameEdit.setSelection(str.length());
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        idNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same stripping as the name field, so an ID number pasted with spaces or line
                // breaks is reduced to its characters.
                if(!TextUtils.isEmpty(s) && (s.toString().contains(" ") || s.toString().contains("\n"))){
                    String str=s.toString().replace(" ","").replace("\n","");
                    idNumberEdit.setText(str);
                    idNumberEdit.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == loginButton){

            String account = accountEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            String realName = nameEdit.getText().toString();
            String idNumber = idNumberEdit.getText().toString();

            // Only length is checked here, counted in Java chars: 3 chars are refused, 4 to 16
            // pass, and 17 are refused.
            if(TextUtils.isEmpty(account) || account.length() < 4 || account.length()>16){
                showToast("请输入4-16位数字/字母账号");
                return;
            }

            // Same 4 to 16 length rule as the account.
            if(TextUtils.isEmpty(password) || password.length() < 4 || password.length()>16){
                showToast("请输入4-16位数字/字母密码");
                return;
            }

            // With registration flag 2, both real-name fields are required. With any other value
            // they are optional but must be filled together, so a name without an ID number, or
            // the reverse, is refused.
            if (SdkGlobalConfig.getInstance().getRealnameauthRegFlag() != 2) {
                if (TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idNumber)) {
                    showToast("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(realName)) {
                    showToast("请输入身份证号码");
                    return;
                }
            }else {
                if (TextUtils.isEmpty(realName)) {
                    showToast("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(idNumber)) {
                    showToast("请输入身份证号码");
                    return;
                }
            }


            // With the agreement unchecked, one channel only gets a toast, while others get
            // PrivacyAgreementDialog, whose confirm runs the same login as below. In both cases
            // this click ends here.
            if(!agreementCheck.isChecked()){

                if (ChannelHelper.isSqLwLdChannel()){
                    showToast("请先阅读并勾选同意相关协议后进行登录");
                }else {
                    PrivacyAgreementDialog.newInstance(getActivity(), new PrivacyAgreementDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The dialog callback captures the local values checked above, so
                            // exactly those are sent even if the fields change while the dialog is
                            // open.
                            loginActivity.getPresenter().login(account, password, realName, idNumber);
                            hideSoftInput(getActivity());
                        }
                    }).show();
                }
                return;
            }

            loginActivity.getPresenter().login(account,password, realName, idNumber);
            hideSoftInput(getActivity());
        }else if(v == passwordToggle){

            // Compares the singleton by identity. Any other current method, including the initial
            // PasswordTransformationMethod, leads to the reveal branch.
            if(passwordEdit.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_hidden);
            }else {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggle.setImageResource(ResourceUtil.DrawableRes.ic_password_visible);
            }

        }else if(v == helpButton){

            loginActivity.showPage(loginType);

        }else if (v == expandToggle) {
            // 折叠样式
            if (idCardLayout.getVisibility() == View.GONE) {
                // Expanding sets the password field's keyboard action to Next so input can move on
                // into the ID fields. Collapsing sets it back to Done.
                idCardLayout.setVisibility(View.VISIBLE);
                expandToggle.setImageResource(ResourceUtil.DrawableRes.ic_expanded);
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            } else {
                idCardLayout.setVisibility(View.GONE);
                expandToggle.setImageResource(ResourceUtil.DrawableRes.ic_collapsed);
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }

        }else if(v == serviceText){
            // Shows the registration real-name introduction only when control info exists and that
            // text is non-empty. Otherwise the tap does nothing.
            ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
            if (controlInfo != null && !TextUtils.isEmpty(controlInfo.getRealnameauthIntroduceReg())) {
                JumpHelper.showMessage(controlInfo.getRealnameauthIntroduceReg());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged runs on hide and show changes, and this layout is applied only when the
        // fragment becomes visible, using the control info current at that moment.
        if (!hidden) {
            ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
            // Missing control info maps to -1. That value, like 0 or anything above 2, reaches the
            // last branch, which hides both real-name sections.
            int controlFlag = controlInfo == null ? -1 : controlInfo.getRealnameauthReg();
            if (controlFlag > 0 && controlFlag <= 2) {
                // Flag 1 shows both sections, renders the tip text (or a default label) as HTML,
                // and shows the expand toggle in its expanded state.
                if (controlFlag == 1) {
                    idCardLayout.setVisibility(View.VISIBLE);
                    realNameLayout.setVisibility(View.VISIBLE);
                    String tipMsg = controlInfo.getRealnameauthRegtips();
                    if (TextUtils.isEmpty(tipMsg)) {
                        tipMsg = "实名认证";
                    }
                    serviceText.setText(Html.fromHtml(tipMsg));
                    expandToggle.setImageResource(ResourceUtil.DrawableRes.ic_expanded);
                    expandToggle.setVisibility(View.VISIBLE);
                } else {
                    // Flag 2 always shows the ID fields. Without tip text, the tip row is removed
                    // and the ID block gets a 15dp top margin in its place. With tip text, the row
                    // shows it and the expand toggle is hidden, so the fields cannot be collapsed.
                    idCardLayout.setVisibility(View.VISIBLE);
                    String tipMsg = controlInfo.getRealnameauthRegtips();
                    if (TextUtils.isEmpty(tipMsg)) {
                        realNameLayout.setVisibility(View.GONE);
                        // This cast holds only while idCardLayout sits inside a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) idCardLayout.getLayoutParams();
                        layoutParams.topMargin = SdkUtils.dpToPx(15.0F);
                        idCardLayout.setLayoutParams(layoutParams);
                    } else {
                        serviceText.setText(Html.fromHtml(controlInfo.getRealnameauthRegtips()));
                        realNameLayout.setVisibility(View.VISIBLE);
                        expandToggle.setVisibility(View.GONE);
                    }
                }
            } else {
                idCardLayout.setVisibility(View.GONE);
                realNameLayout.setVisibility(View.GONE);
                // With the ID fields hidden, password is the last field, so its keyboard action
                // becomes Done.
                passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
        }
    }

    @Override
    public void showToast(final String message) {

        // Posting to the UI thread lets callers on any thread use this. If the fragment has no
        // activity, the message is dropped.
        final Activity act = getActivity();
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    public final void initAgreementText() {
        String agreementStr = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        String highlightStr = "用户协议";
        // Each findRange locates one agreement title in the sentence, and its [0] and [1] entries
        // become the span start and end below. A null result for any of the four titles falls back
        // to plain, unclickable text.
        int [] highlightRange = TextRangeUtil.findRange(agreementStr, highlightStr);
        agreementStr = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        highlightStr = "隐私协议";
        int [] highlightRange1 = TextRangeUtil.findRange(agreementStr, highlightStr);
        agreementStr = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        highlightStr = "儿童协议保护指引";
        int [] highlightRange2 = TextRangeUtil.findRange(agreementStr, highlightStr);
        agreementStr = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        highlightStr = "第三方SDK列表";
        int [] highlightRange3 = TextRangeUtil.findRange(agreementStr, highlightStr);

        // Spans are built only when all four ranges were found.
        if(highlightRange != null && highlightRange1 != null && highlightRange2 != null && highlightRange3 != null){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(agreementStr);
            // Each span reads its URL from SdkGlobalConfig when tapped, not when built. Overriding
            // updateDrawState without calling super keeps the normal text colour and adds only an
            // underline.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolUrl());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, highlightRange[0], highlightRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getPrivacyUrl());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, highlightRange1[0], highlightRange1[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolChildUrl());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, highlightRange2[0], highlightRange2[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.showMessage(SdkGlobalConfig.getInstance().getSdkUrl());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);
                }
            }, highlightRange3[0], highlightRange3[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, taps on the ClickableSpans would not be delivered.
            agreementText.setMovementMethod(new LinkMovementMethod());
            agreementText.setText(spannableStringBuilder);
        }else{
            LogUtil.d("===登录界面的协议，处理有异常，将不能点击链接。");
            // Same sentence as above, shown without links.
            agreementStr = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
            agreementText.setText(agreementStr);
        }
    }

    /**
     * Stateless factory: loginType starts at its default and can be changed afterwards through
     * setLoginType.
     */
    public static LoginFragment3 newInstance() {
        return new LoginFragment3();
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }


}
