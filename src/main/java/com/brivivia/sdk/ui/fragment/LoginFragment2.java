/*
 * Runs SMS-code phone login. The user enters a phone number and requests a code through
 * SmsCountdownPresenter, and submitLogin sends phone, code and invite code to the host presenter's
 * login with type 1. When the registration-connection promotion is on, phone text of 11 or more
 * characters triggers a user-state query. Its result decides whether the invite-code field is
 * shown, and submitLogin then requires that field. Saved accounts arrive through setAccounts and
 * fill a dropdown popup: its select callback deletes an account, and its long-select callback
 * copies the number into the phone field. Views are bound in onViewCreated and the host-dependent
 * phone listeners are attached in onActivityCreated, so later callbacks rely on both having run.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.core.SwitchSettings;
import com.brivivia.sdk.common.entity.QueryUserStateResp;
import com.brivivia.sdk.common.entity.RegConnectionInfo;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.PromotionHelper;
import com.brivivia.sdk.common.statistic.thinking.event.InterceptEvents;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserStorage;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkDialogHelper;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.TextRangeUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.presenter.QueryUserStatePresenter;
import com.brivivia.sdk.presenter.SmsCountdownPresenter;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.PrivacyAgreementDialog;
import com.brivivia.sdk.ui.dialog.UserSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for clicks, phone text changes, SMS countdown, account popup
 * and user-state callbacks, so every callback works on the fields below.
 */
public class LoginFragment2 extends BaseFragment implements View.OnClickListener, SmsCountdownPresenter.SmsCodeView,
        UserSelectDialog.UserSelectListener, TextWatcher, QueryUserStatePresenter.QueryUserStateView {
    private ImageView clearPhoneBtn;
    private LinearLayout accountLayout;
    private ImageView dropdownArrow;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private TextView getSmsCodeBtn;
    private TextView registerEntryView;
    private Button openAccountBtn;

    /**
     * Counts long presses on the register entry while the open-account button is hidden. It goes
     * back to 0 once it reaches 2.
     */
    private int tapCount;

    private Button loginBtn;

    private CheckBox agreementCheck;

    private TextView versionText;
    private TextView recordNoText;
    private TextView serviceText;

    private TextView agreementText;

    private LoginActivity activity;

    /**
     * A new instance is created on each send-code click. submitLogin only finishes the countdown
     * of the latest one.
     */
    private SmsCountdownPresenter smsPresenter;

    //邀请码布局
    private LinearLayout inviteCodeLayout;
    private EditText inviteCodeEdit;
    private ImageView copyBtn;

    /**
     * The list backing the dropdown. setAccounts copies into it and onUserSelected removes from
     * it, so popup positions index this list.
     */
    private final List<UserInfo> accounts = new ArrayList<>();
    private UserSelectDialog accountPopup;

    private ProgressDialog progressDialog;
    /**
     * Created only in the registration-connection branch of onViewCreated. While it is null,
     * queryUserState does nothing.
     */
    private QueryUserStatePresenter userStatePresenter;

    public static LoginFragment2 newInstance() {
        return new LoginFragment2();
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.bx_fragment_login_v1;
    }

    /**
     * Uses runOnUiThread so callers on any thread can use it. When getActivity() is null, for
     * example after detach, the message is dropped.
     */
    @Override
    public void showToast(String message) {
        Activity ctx = getActivity();
        if (ctx != null) {
            ctx.runOnUiThread(() -> ToastUtil.showToast(message));
        }
    }

    @Override
    public void onSmsSent() {
        showToast("验证码发送成功，请注意查收");
    }

    @Override
    public void onSmsFailed(String message) {
        showToast(message);
    }

    /**
     * The button stays disabled for the whole countdown, and onCountdownFinished re-enables it.
     * With remainingSeconds = 42 the label reads "42s".
     */
    @Override
    public void onCountdownTick(int remainingSeconds) {
        getSmsCodeBtn.setEnabled(false);
        getSmsCodeBtn.setText(remainingSeconds + "s");
    }

    /**
     * Removes the entry at position, deletes the account's stored files and refreshes the popup.
     * When the last account goes, the arrow is hidden and the popup is closed.
     */
    @Override
    public void onUserSelected(int position, UserInfo userInfo) {
        accounts.remove(position);
        UserStorage.deleteUserFiles(userInfo);
        accountPopup.setItems(accounts);
        if (accounts.size() == 0) {
            dropdownArrow.setVisibility(View.GONE);
            accountPopup.dismiss();
        }
    }

    /**
     * Writes the bound number and moves the cursor to its end. Setting the text fires this
     * fragment's watcher, so it can start a user-state query.
     */
    @Override
    public void onUserLongSelected(int position, UserInfo userInfo) {
        phoneEdit.setText(userInfo.getBindPhoneNum() + "");
        phoneEdit.setSelection((userInfo.getBindPhoneNum() + "").length());

        accountPopup.dismiss();
        clearPhoneBtn.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Input of any length from 11 up passes this check; queryUserState repeats the same test.
        if (s == null || TextUtils.isEmpty(s) || s.toString().length() < 11) {
            return;
        }
        queryUserState(s.toString());
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        accountLayout = rootView.findViewById(ResourceUtil.IdRes.account_layout);
        clearPhoneBtn = rootView.findViewById(ResourceUtil.IdRes.clear_phone_btn);
        dropdownArrow = rootView.findViewById(ResourceUtil.IdRes.dropdown_arrow);
        phoneEdit = rootView.findViewById(ResourceUtil.IdRes.phone_edit);
        smsCodeEdit = rootView.findViewById(ResourceUtil.IdRes.sms_code_edit);
        getSmsCodeBtn = rootView.findViewById(ResourceUtil.IdRes.get_sms_code_btn);
        registerEntryView = rootView.findViewById(ResourceUtil.IdRes.register_entry_view);
        openAccountBtn = rootView.findViewById(ResourceUtil.IdRes.open_account_btn);
        loginBtn = rootView.findViewById(ResourceUtil.IdRes.login_btn);
        agreementCheck = rootView.findViewById(ResourceUtil.IdRes.agreement_check);
        agreementText = rootView.findViewById(ResourceUtil.IdRes.agreement_text);

        versionText = rootView.findViewById(ResourceUtil.IdRes.version_text);
        // Appends a fixed version string to the localized label.
        versionText.setText(getString(ResourceUtil.StringRes.bx_version) + "3.4.12");

        serviceText = rootView.findViewById(ResourceUtil.IdRes.service_text);

        recordNoText = rootView.findViewById(ResourceUtil.IdRes.record_no_text);
        // Without a filing number, the label keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(SdkGlobalConfig.getInstance().getFilingNumber())) {
            recordNoText.setVisibility(View.VISIBLE);
            recordNoText.setText("App备案：" + SdkGlobalConfig.getInstance().getFilingNumber());
        }

        inviteCodeLayout = rootView.findViewById(ResourceUtil.IdRes.bb_invite_code_layout);
        inviteCodeEdit = rootView.findViewById(ResourceUtil.IdRes.bb_invite_code);
        copyBtn = rootView.findViewById(ResourceUtil.IdRes.bb_copy_btn);

        clearPhoneBtn.setOnClickListener(this);
        dropdownArrow.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        registerEntryView.setOnClickListener(this);
        openAccountBtn.setOnClickListener(this);
        getSmsCodeBtn.setOnClickListener(this);
        copyBtn.setOnClickListener(this);

        setupServiceLink();
        setupAgreementText();
        setupRegisterEntry();

        // Control mode 2 or either custom cloud flag hides the open-account button. The login
        // button's left margin is then zeroed. The cast needs the button's parent to be a
        // LinearLayout.
        if (SdkGlobalConfig.getInstance().getControlMode() == 2 || CloudGameHelper.useCustomCloudId()
                || CloudHookHelper.resolveCustomHookFlag()) {
            // 隐藏新用户注册按钮
            openAccountBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loginBtn.getLayoutParams();
            lp.leftMargin = 0;
            loginBtn.setLayoutParams(lp);
        }
        // Shared by onQueryStart and both query result callbacks, which show and dismiss it.
        progressDialog = new ProgressDialog(getContext());

        // In this branch setupInviteLink writes into serviceText, which replaces the link text
        // setupServiceLink set just above. The register entry shows only when
        // ChannelHelper.isZzOrCoreFlag() is true.
        if (PromotionHelper.isRegConnectionEnabled()) {
            InterceptEvents.onInterceptRegisterOp("注册页面-显示");
            openAccountBtn.setVisibility(View.GONE);
            if (ChannelHelper.isZzOrCoreFlag()) {
                registerEntryView.setVisibility(View.VISIBLE);
            } else {
                registerEntryView.setVisibility(View.GONE);
            }
            setupInviteLink();
            // The null check keeps one presenter if the view is created again for the same
            // fragment instance.
            if (userStatePresenter == null) {
                userStatePresenter = new QueryUserStatePresenter(this);
            }

            SdkDialogHelper.showJumpDialogOnce(getActivity());
        }

        // Runs last, so its channel rules override the visibility chosen above.
        updateRegisterVisibility();
    }

    /**
     * Two long presses while the open-account button is hidden reveal it. Presses made while it is
     * visible are not counted. Returning true consumes the long press.
     */
    private void setupRegisterEntry() {
        registerEntryView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (openAccountBtn.getVisibility() == View.GONE) {
                    tapCount++;
                    if (tapCount >= 2) {
                        showToast("已开放账号注册入口");
                        openAccountBtn.setVisibility(View.VISIBLE);
                        tapCount = 0;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (LoginActivity) getActivity();

        // Reloads the saved users. It does nothing when the host has no presenter yet.
        resumePresenter();
        clearPhoneBtn.setVisibility(View.GONE);
        // The caret stays hidden until the first ACTION_DOWN on the field, where the touch
        // listener turns it on.
        phoneEdit.setCursorVisible(false);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // 此处为失去焦点时的处理内容
                    clearPhoneBtn.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    phoneEdit.setCursorVisible(true);
                    clearPhoneBtn.setVisibility(TextUtils.isEmpty(phoneEdit.getText()) ? View.GONE : View.VISIBLE);
                }
                // Returning false lets EditText handle the touch itself, so focus and caret
                // placement still happen.
                return false;
            }
        });
        // Attached after the view setup. setAccounts removes and re-adds this same watcher, so it
        // stays registered once.
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resumePresenter();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == loginBtn) {
            submitLogin();
        } else if (view == registerEntryView) {
            // Passes the phone text as it is, which may be empty.
            String phone = phoneEdit.getText().toString();
            activity.showRegisterWithMessage(phone);
        } else if (view == openAccountBtn) {
            // Page 16 (back target) and page 21 are values that LoginActivity interprets.
            activity.getAccountSwitchFragment().setLoginType(16);
            activity.showPage(21);
        } else if (view == getSmsCodeBtn) {
            String phone = phoneEdit.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showToast("请输入手机号");
                return;
            }
            // The earlier presenter, if any, is no longer referenced after this assignment.
            smsPresenter = new SmsCountdownPresenter(this);
            smsPresenter.sendSms("", "", phone, 1);
        } else if (view == clearPhoneBtn) {
            phoneEdit.setText("");
        } else if (view == dropdownArrow) {
            // The popup is posted 200 ms after the keyboard is hidden. The showing check keeps
            // repeated taps from opening it twice. The up arrow is restored to the down arrow by
            // the dismiss listener.
            hideSoftInput(getActivity());
            accountLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (accountPopup == null || !accountPopup.isShowing()) {
                        showAccountPopup();
                        dropdownArrow.setImageResource(ResourceUtil.DrawableRes.bb_ic_arrow_up_gray);

                    }
                }
            }, 200);

        } else if (view == copyBtn) {
            Activity ctx = getActivity();
            if (ctx == null) {
                return;
            }
            RegConnectionInfo info = SdkGlobalConfig.getInstance().getRegConnectionInfo();
            // Without registration-connection info, the dialog gets an empty message.
            SdkDialogHelper.showMessage(getActivity(), info != null ? info.getCopyText() : "");
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged, so the clear button and the SMS button follow every edit.
        clearPhoneBtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateSmsButtonState();
    }

    /**
     * Replaces the list contents, so a null or empty argument clears the accounts and hides the
     * arrow. The first account's number is prefilled only if accounts exist, the phone field is
     * empty and the promotion is off. That prefill fires the watcher.
     */
    public void setAccounts(List<UserInfo> accounts) {
        this.accounts.clear();
        if (accounts != null && accounts.size() > 0) {
            this.accounts.addAll(accounts);
        }
        dropdownArrow.setVisibility(this.accounts.size() == 0 ? View.GONE : View.VISIBLE);
        if (this.accounts.size() > 0 && TextUtils.isEmpty(phoneEdit.getText())) {
            phoneEdit.removeTextChangedListener(this);
            phoneEdit.addTextChangedListener(this);
            updateSmsButtonState();

            if (!PromotionHelper.isRegConnectionEnabled()) {
                phoneEdit.setText(this.accounts.get(0).getBindPhoneNum());
            }

        }
    }

    /**
     * Checks run in this order: phone, SMS code, then the invite code. The invite code is required
     * only when the promotion is on and its layout is visible. The phone number's length is not
     * checked here.
     */
    public void submitLogin() {
        String phone = phoneEdit.getText().toString();
        String smsCode = smsCodeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入短信验证码");
            return;
        }
        String inviteCode = inviteCodeEdit.getText().toString();
        if (PromotionHelper.isRegConnectionEnabled()) {
            if (inviteCodeLayout.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtil.showLong("您暂未满足体验资格，需要填写邀请码");
                    if (getActivity() != null) {
                        SdkDialogHelper.showJumpDialog(getActivity());
                    }
                    return;
                }
            }
        }

        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("smsCode", smsCode);
        data.putString("invitecode", inviteCode);
        // The countdown is ended before the agreement check, so it also stops when login waits on
        // the agreement dialog.
        if (smsPresenter != null) {
            smsPresenter.finishCountdown();
        }
        // With the box unchecked, ChannelHelper.isSqLwLdChannel() channels only get a toast. Other
        // channels get a dialog whose confirm runs the same login. Neither path ticks the
        // checkbox.
        if (!agreementCheck.isChecked()) {
            if (ChannelHelper.isSqLwLdChannel()) {
                showToast("请先阅读并勾选同意相关协议后进行登录");
            } else {
                PrivacyAgreementDialog dialog = PrivacyAgreementDialog.newInstance(getActivity(), new PrivacyAgreementDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoginFragment2.this.activity.getPresenter().login(1, data);
                        hideSoftInput(getActivity());
                    }
                });
                dialog.show();
            }
            return;
        }
        this.activity.getPresenter().login(1, data);
        hideSoftInput(getActivity());
    }

    /**
     * True only when the config's force-phone-login value equals 1.
     */
    private boolean isSmsLoginEnabled() {
        return SdkGlobalConfig.getInstance().getForceUsePhoneLogin() == 1;
    }

    /**
     * Exactly 11 characters enables the button: 10 or 12 leave it disabled with the muted color.
     */
    private void updateSmsButtonState() {
        if (phoneEdit.getText().length() == 11) {
            getSmsCodeBtn.setTextColor(getResources().getColor(ResourceUtil.ColorRes.bx_theme));
            getSmsCodeBtn.setEnabled(true);
        } else {
            getSmsCodeBtn.setTextColor(getResources().getColor(ResourceUtil.ColorRes.bx_popup_menu_text));
            getSmsCodeBtn.setEnabled(false);
        }
    }

    /**
     * Both the host and its presenter may be null, for example when onHiddenChanged runs before
     * onActivityCreated.
     */
    private void resumePresenter() {
        if (activity != null && activity.getPresenter() != null) {
            activity.getPresenter().loadUsers();
        }
    }

    /**
     * Applies only to LwOrLd channels. SMS-only login hides both register entries, then the
     * primary switch shows the register entry again, so the switch wins when both apply.
     */
    private void updateRegisterVisibility() {
        if (ChannelHelper.isLwOrLdChannel()) {
            if (isSmsLoginEnabled()) {
                registerEntryView.setVisibility(View.GONE);
                openAccountBtn.setVisibility(View.GONE);
            }
            if (SwitchSettings.isPrimarySwitch()) {
                registerEntryView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finds the four phrases in the fixed text. If any lookup returns null, plain text is shown
     * and none of the links work. Each span opens its own URL from SdkGlobalConfig and forces an
     * underline.
     */
    public final void setupAgreementText() {
        String text = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        int[] range1 = TextRangeUtil.findRange(text, "用户协议");
        int[] range2 = TextRangeUtil.findRange(text, "隐私协议");
        int[] range3 = TextRangeUtil.findRange(text, "儿童协议保护指引");
        int[] range4 = TextRangeUtil.findRange(text, "第三方SDK列表");
        if (range1 == null || range2 == null || range3 == null || range4 == null) {
            LogUtil.d("===登录界面的协议，处理有异常，将不能点击链接。");
            agreementText.setText(text);
            return;
        }
        SpannableStringBuilder agaSpan = new SpannableStringBuilder(text);
        agaSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(true);
            }
        }, range1[0], range1[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agaSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(true);
            }
        }, range2[0], range2[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agaSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(true);
            }
        }, range3[0], range3[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agaSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getSdkUrl());
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(true);
            }
        }, range4[0], range4[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to its ClickableSpans. Without it the
        // spans would not respond.
        agreementText.setMovementMethod(new LinkMovementMethod());
        agreementText.setText(agaSpan);
    }

    /**
     * Writes into serviceText, replacing setupServiceLink's text. A click does nothing when the
     * info or its jump URL is missing. Any exception is printed and the text is left as it was.
     */
    private void setupInviteLink() {
        try {
            String text = "*联系福利官领取邀请码 点击前往>";
            int[] range = TextRangeUtil.findRange(text, "点击前往>");
            // Also returns early for an empty result array, so range[0] and range[1] are never
            // read from it.
            if (range == null || range.length <= 0) {
                return;
            }

            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    RegConnectionInfo info = SdkGlobalConfig.getInstance().getRegConnectionInfo();
                    if (info == null || info.getJumpUrl() == null) {
                        return;
                    }
                    JumpHelper.openNoPageUrl(info.getJumpUrl(), "正在为您拉起微信，请稍后");
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setUnderlineText(true);
                }
            };

            SpannableStringBuilder agaSpan = new SpannableStringBuilder(text);
            agaSpan.setSpan(clickSpan, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agaSpan.setSpan(
                    new ForegroundColorSpan(getResources().getColor(ResourceUtil.ColorRes.bx_theme)),
                    range[0],
                    range[1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            serviceText.setMovementMethod(new LinkMovementMethod());
            serviceText.setText(agaSpan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a tappable "contact service" span on serviceText that opens the service center.
     * Failures are printed and leave the text unchanged.
     */
    private void setupServiceLink() {
        try {
            String text = "*长时间未收到验证码请 联系客服";
            int[] range = TextRangeUtil.findRange(text, "联系客服");
            if (range == null || range.length <= 0) {
                return;
            }

            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    JumpHelper.openServiceCenter();
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setUnderlineText(true);
                }
            };

            SpannableStringBuilder agaSpan = new SpannableStringBuilder(text);
            agaSpan.setSpan(clickSpan, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agaSpan.setSpan(
                    new ForegroundColorSpan(getResources().getColor(ResourceUtil.ColorRes.bx_theme)),
                    range[0],
                    range[1],
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            serviceText.setMovementMethod(new LinkMovementMethod());
            serviceText.setText(agaSpan);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables the button that onCountdownTick disabled and shows the retry label.
     */
    @Override
    public void onCountdownFinished() {
        getSmsCodeBtn.setEnabled(true);
        getSmsCodeBtn.setText("重新获取");
    }

    /**
     * The popup is built once. Its width is fixed to accountLayout's width at that first show.
     * Each show passes the current accounts again and overlaps the anchor by 2 dp.
     */
    private void showAccountPopup() {
        if (accountPopup == null) {
            accountPopup = new UserSelectDialog(getActivity(), 1);
            accountPopup.setWidth(accountLayout.getWidth());
            accountPopup.setListener(this);
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dropdownArrow.setImageResource(ResourceUtil.DrawableRes.bb_ic_arrow_down_gray);
                }
            });
        }
        accountPopup.setItems(accounts);
        accountPopup.showAsDropDown(accountLayout, 0, SdkUtils.dpToPx(2.0F) * -1);
    }

    /**
     * Does nothing when the presenter is null, which happens when the promotion was off in
     * onViewCreated.
     */
    private void queryUserState(String userId) {
        if (TextUtils.isEmpty(userId) || userId.length() < 11) {
            return;
        }

        if (userStatePresenter != null) {
            userStatePresenter.queryUserState(userId);
        }
    }

    @Override
    public void onQueryStart() {
        progressDialog.setMessage("身份校验中...");
        progressDialog.show();
    }

    /**
     * Hides the invite layout first, so every new result starts from hidden. A null response or
     * getIsAgents() == 1 keeps it hidden. Otherwise it is shown. The toast and jump dialog follow
     * only when the info has a title and a jump URL.
     */
    @Override
    public void onQueryUserStateSuccess(QueryUserStateResp entity) {
        progressDialog.dismiss();
        inviteCodeLayout.setVisibility(View.GONE);
        if (entity == null) {
            return;
        }
        if (entity.getIsAgents() == 1) {
            // 状态为1时无需填写邀请码
            return;
        }
        inviteCodeLayout.setVisibility(View.VISIBLE);
        RegConnectionInfo info = SdkGlobalConfig.getInstance().getRegConnectionInfo();
        if (info == null || TextUtils.isEmpty(info.getTitle()) || info.getJumpUrl() == null) {
            return;
        }
        ToastUtil.showLong("您暂未满足体验资格，需要填写邀请码");
        if (getActivity() != null) {
            SdkDialogHelper.showJumpDialog(getActivity());
        }
    }

    /**
     * Dismisses the spinner. The invite layout keeps its previous visibility, and an empty error
     * shows no toast.
     */
    @Override
    public void onQueryUserStateFailed(String errMsg) {
        progressDialog.dismiss();
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.show(errMsg);
        }
    }
}
