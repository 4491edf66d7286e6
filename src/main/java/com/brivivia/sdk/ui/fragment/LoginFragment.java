/*
 * Runs the account login screen: it binds the form widgets, offers a dropdown of saved accounts,
 * and turns the form into a login type plus a Bundle that it hands to the host activity's
 * presenter. One form serves two modes: a typed password, or token mode, where the password box
 * shows the fixed mask string and the stored token and user id are sent instead. isTokenLogin,
 * token and userId are the shared state, and both TextWatchers drop token mode whenever a field
 * changes. So code that fills the fields must either detach the watchers or set the token state
 * after setText. The host must be a LoginActivity, and the widgets exist only after onViewCreated.
 */
package com.brivivia.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.ChannelHelper;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.PromotionHelper;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserStorage;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtils;
import com.brivivia.sdk.common.utils.TextRangeUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.dialog.PrivacyAgreementDialog;
import com.brivivia.sdk.ui.dialog.UserSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录UI
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, UserSelectDialog.UserSelectListener {

    /**
     * Assigned in onActivityCreated and null before it; every navigation and presenter call goes
     * through it.
     */
    public LoginActivity loginActivity;

    // 账号布局
    public LinearLayout accountLayout;
    // 清空用户名/密码按钮
    public ImageView clearUserButton, clearPasswordButton;
    // 下拉框箭头
    public ImageView dropdownArrow;
    // 用户名/密码输入框
    public EditText usernameInput, passwordInput;
    // 注册/找回密码/快速登陆/登陆按钮
    public TextView registerText, forgotPasswordText;
    public Button quickLoginButton, loginButton;
    // 密码显/隐按钮
    public ImageButton passwordToggleButton;
    // 用户协议复选框/用户协议文本
    public CheckBox agreementCheckBox;
    public TextView agreementText;
    // 版本号/备案文本
    public TextView versionText, recordText;

    // 账号下拉框
    public UserSelectDialog accountPopup;

    // 是否已记住密码
    public boolean isTokenLogin;
    // 用户id和token
    public String userId, token;
    // 用户集合
    public final List<UserInfo> accountList = new ArrayList<>();
    // 密码用的特殊字符（用于显示)
    public final String maskedPassword = "XXXXXXXXXX";

    /**
     * 创建，实例化
     */
    public static LoginFragment newInstance() {
        // An empty Bundle is attached so that getArguments() is never null; callers can add
        // username, token and userid keys, which onViewCreated reads once and then removes.
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置布局
     */
    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragmentLogin;
    }

    /**
     * The cast means the fragment only works inside a LoginActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginActivity = (LoginActivity) getActivity();
        // Asks for the saved account list each time the activity is created; setAccountList is the
        // method that takes such a list into this screen.
        loginActivity.getPresenter().loadUserList();
    }

    /**
     * One listener serves every clickable widget and dispatches by reference equality, so each
     * widget must be assigned in onViewCreated before it can be clicked.
     */
    @Override
    public void onClick(View v) {
        if (v == loginButton) {// 登录
            login();

        } else if (v == registerText) {// 注册
            loginActivity.showPage(16);

        } else if (v == quickLoginButton) {// 快速登陆
            // The login type is set on the account switch fragment before its page is shown, so
            // that page already knows which flow opened it.
            loginActivity.getAccountSwitchFragment().setLoginType(17);
            loginActivity.showPage(21);

        } else if (v == forgotPasswordText) {// 找回密码
            loginActivity.showPage(22);

        } else if (v == passwordToggleButton) {// 密码显/隐
            // The current state is read from the transformation method itself, not from a flag, so
            // it stays correct after fillLoginInfo, setupListeners or onUserLongSelected force the
            // hidden form.
            if (passwordInput.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {// 如果是显示密码，改成隐藏密码
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggleButton.setImageResource(ResourceUtil.DrawableRes.passwordHidden);
            } else {// 改成显示密码
                // token登录，如果只显示密码，改为输入密码
                if (isTokenLogin) {
                    // In token mode the box holds only the mask, so it is emptied rather than
                    // shown. Emptying it fires passwordWatcher, which clears token and
                    // isTokenLogin, so the user must then type a real password.
                    passwordInput.setText("");
                }

                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggleButton.setImageResource(ResourceUtil.DrawableRes.passwordShown);
            }

            // 设置密码框编辑光标
            if (!TextUtils.isEmpty(passwordInput.getText())) {
                // Changing the transformation method can move the caret, so it is put back at the
                // end; an empty box is skipped.
                passwordInput.setSelection(passwordInput.getText().toString().length());
            }

        } else if (v == dropdownArrow) {// 下拉框
            // 隐藏键盘
            hideSoftInput(getActivity());
            // The popup opens 200 ms later, after the keyboard hide request, and is posted on
            // accountLayout's queue.
            accountLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The check runs inside the delayed task, so two quick taps cannot stack a
                    // second popup.
                    if (null == accountPopup || !accountPopup.isShowing()) {
                        // 弹出账号选择框
                        openAccountPopup();
                        // 更改箭头图片
                        dropdownArrow.setImageResource(ResourceUtil.DrawableRes.dropdownOpened);
                    }
                }
            }, 200);

        } else if (v == clearUserButton) {// 清空用户名和密码
            // Each setText fires the watchers: clearing the username also clears the password and
            // hides the clear button, and clearing the password drops token mode.
            usernameInput.setText("");
            passwordInput.setText("");

        } else if (v == clearPasswordButton) {// 清空密码
            passwordInput.setText("");
        }
    }

    /**
     * 查看隐藏状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment shown again after being hidden reloads the account list, so deletions or new
        // logins made on other pages appear.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loginActivity.getPresenter().loadUserList();
        }
    }

    /**
     * 创建，初始化相关声明
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The widgets are looked up first because setupAgreementText, setupListeners and the
        // argument handling below all dereference them.
        super.onViewCreated(view, savedInstanceState);

        // 初始化控件
        accountLayout = (LinearLayout) view.findViewById(ResourceUtil.IdRes.layoutAccount);
        clearUserButton = (ImageView) view.findViewById(ResourceUtil.IdRes.ivClearUsername);
        clearPasswordButton = (ImageView) view.findViewById(ResourceUtil.IdRes.ivClearPassword);
        dropdownArrow = (ImageView) view.findViewById(ResourceUtil.IdRes.ivDropdown);
        usernameInput = (EditText) view.findViewById(ResourceUtil.IdRes.etUsername);
        passwordInput = (EditText) view.findViewById(ResourceUtil.IdRes.etPassword);
        registerText = (TextView) view.findViewById(ResourceUtil.IdRes.tvRegister);
        forgotPasswordText = (TextView) view.findViewById(ResourceUtil.IdRes.tvForgotPassword);
        quickLoginButton = (Button) view.findViewById(ResourceUtil.IdRes.btnQuickLogin);
        loginButton = (Button) view.findViewById(ResourceUtil.IdRes.btnLogin);
        passwordToggleButton = (ImageButton) view.findViewById(ResourceUtil.IdRes.ibPasswordToggle);
        agreementCheckBox = (CheckBox) view.findViewById(ResourceUtil.IdRes.cbAgreement);
        agreementText = (TextView) view.findViewById(ResourceUtil.IdRes.tvAgreement);
        versionText = (TextView) view.findViewById(ResourceUtil.IdRes.tvVersion);
        versionText.setText(getString(ResourceUtil.StringRes.versionPrefix) + "3.4.12");
        recordText = (TextView) view.findViewById(ResourceUtil.IdRes.tvRecord);

        // 判断是否显示备案信息
        String filingNumber = SdkGlobalConfig.getInstance().getFilingNumber();
        // The record line stays at its layout default visibility unless the config has a non-empty
        // filing number.
        if (!TextUtils.isEmpty(filingNumber)) {
            recordText.setVisibility(View.VISIBLE);
            recordText.setText("App备案：" + SdkGlobalConfig.getInstance().getFilingNumber());
        }

        // 设置监听
        clearUserButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        dropdownArrow.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        quickLoginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        passwordToggleButton.setOnClickListener(this);
        // setupListeners attaches both TextWatchers, so from here on any setText on the fields
        // fires them; that is why the argument handling below detaches usernameWatcher around its
        // own setText.
        setupAgreementText();
        // 默认不显示，点击显示
        setupListeners();

        // 处理传过来的用户名和密码
        String username, token, userid;
        // Keys are removed after use so a recreated view does not refill the form a second time.
        // All three keys together select token mode; a username alone only pre-fills the name.
        if (getArguments() != null) {
            // 带有token，填充登录信息
            if (getArguments().containsKey("username") && getArguments().containsKey("token") && getArguments().containsKey("userid")) {
                username = getArguments().getString("username");
                token = getArguments().getString("token");
                userid = getArguments().getString("userid");
                getArguments().remove("username");
                getArguments().remove("token");
                getArguments().remove("userid");
                fillLoginInfo(username, token, userid);
            } else if (getArguments().containsKey("username")) {// 填充用户名
                // Going by the watcher's code, detaching it here keeps the clear button hidden and
                // the password untouched while the name is filled in.
                username = getArguments().getString("username");
                // 打开时，关闭编辑状态
                usernameInput.setCursorVisible(false);
                // 解绑用户名观察者
                usernameInput.removeTextChangedListener(usernameWatcher);
                // 设置用户名
                usernameInput.setText(username);
                // 用户名编辑框设置编辑指针
                usernameInput.setSelection(username.length());
                // 重新绑定用户名观察者
                usernameInput.addTextChangedListener(usernameWatcher);
                getArguments().remove("username");
            }
        }

        // 是否显示快速登录按钮
        if (PromotionHelper.isRegConnectionEnabled() || SdkGlobalConfig.getInstance().getControlMode() == 2 || CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            // If any of the four conditions holds, quick login is removed and the login button's
            // left margin is zeroed, so it starts flush at the row's edge instead of after a gap.
            quickLoginButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
            layoutParam.leftMargin = 0;
            loginButton.setLayoutParams(layoutParam);
        }
    }

    /**
     * 显示Toast
     */
    @Override
    public void showToast(final String message) {
        // The toast is posted to the UI thread, so presenter callbacks may call this from any
        // thread. If the fragment is detached, getActivity() is null and the message is dropped.
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(message);
                }
            });
        }
    }

    /**
     * 登录主方法
     */
    public void login() {
        // Checks run in a fixed order: username length, then password length (typed mode only),
        // then the agreement checkbox. For example "abc" fails the first check because 3 < 4,
        // while a 5-character name with the mask in token mode skips the password check entirely.
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        int loginType;
        Bundle loginParams;

        // 检查是否输入用户名
        if (TextUtils.isEmpty(username) || username.length() < 4 || username.length() > 16) {
            showToast("请输入4-16位账号");
            return;
        }

        // 非token登录需要检查密码
        if (!isTokenLogin && (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 16)) {
            showToast("请输入4-16位密码");
            return;
        }

        // 非记住密码登录（输入用户名和密码直接登录）
        if (!isTokenLogin) {
            // In typed mode the Bundle carries the raw password under "pwd"; token mode, below,
            // sends token and userid instead, so the mask is never sent.
            loginType = 2;
            loginParams = new Bundle();
            loginParams.putString("username", username);
            loginParams.putString("pwd", password);
        } else {// 记住密码的登录（token登录）
            loginType = 3;
            loginParams = new Bundle();
            loginParams.putString("username", username);
            loginParams.putString("token", token);
            loginParams.putString("userid", userId);
        }

        // 判断用户协议是否勾选
        if (!agreementCheckBox.isChecked()) {
            // If the box is unchecked the method always returns without logging in directly. One
            // channel only shows a toast; otherwise a dialog appears whose confirm button runs the
            // same presenter call with the parameters already captured.
            if (ChannelHelper.isSqLwLdChannel()) {// 特殊渠道，直接显示消息
                showToast("请先阅读并勾选同意相关协议后进行登录");
            } else {// 弹出协议弹窗
                PrivacyAgreementDialog.newInstance(getActivity(), new PrivacyAgreementDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        loginActivity.getPresenter().login(loginType, loginParams);
                        hideSoftInput(getActivity());
                    }
                }).show();
            }
            return;
        }

        // 登录
        loginActivity.getPresenter().login(loginType, loginParams);
        hideSoftInput(getActivity());
    }

    /**
     * 清空勾选的登陆账号密码信息
     */
    public void clearSavedPassword() {
        // 清空密码框
        passwordInput.setText("");
        // Clears the password box and blanks the token of every listed account whose name equals
        // the current username; with an empty username or empty list only the box is cleared.
        String username = usernameInput.getText().toString();
        if (!TextUtils.isEmpty(username) && accountList.size() > 0) {
            for (UserInfo item : accountList) {
                if (TextUtils.equals(username, item.getUserName())) {// 清空账号Token
                    item.setToken("");
                }
            }
        }
    }

    /**
     * 设置用户协议（点击跳转指定页面）
     */
    public final void setupAgreementText() {
        // findRange returns an int array of start and end, or null if a phrase is missing. If any
        // of the four is null, the text is set without links and one debug line is logged.
        String text = "已阅读并同意《用户协议》、《隐私协议》、《儿童协议保护指引》和《第三方SDK列表》";
        // 点击高亮部分索引
        int[] userAgreementRange = TextRangeUtil.findRange(text, "用户协议");
        int[] privacyPolicyRange = TextRangeUtil.findRange(text, "隐私协议");
        int[] childrenPolicyRange = TextRangeUtil.findRange(text, "儿童协议保护指引");
        int[] sdkListRange = TextRangeUtil.findRange(text, "第三方SDK列表");
        if (userAgreementRange == null || privacyPolicyRange == null || childrenPolicyRange == null || sdkListRange == null) {
            // 异常情况，记录日志
            String no = "===登录界面的协议，处理有异常，将不能点击链接。";
            LogUtil.d(no);
            agreementText.setText(text);
            return;
        }
        // 设置用户协议点击
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the default link color is not applied; only an underline
                // marks each link, in the TextView's own color.
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(span, userAgreementRange[0], userAgreementRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置隐私协议点击
        span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(span, privacyPolicyRange[0], privacyPolicyRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置儿童隐私保护协议点击
        span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getProtocolChildUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(span, childrenPolicyRange[0], childrenPolicyRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置SDK协议点击
        span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpHelper.showMessage(SdkGlobalConfig.getInstance().getSdkUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        builder.setSpan(span, sdkListRange[0], sdkListRange[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans never receive taps, and the four links
        // would render but do nothing.
        agreementText.setMovementMethod(new LinkMovementMethod());
        agreementText.setText(builder);
    }

    /**
     * 弹出账号选择框（底部账号选择框）
     */
    public final void openAccountPopup() {
        // 创建账号选择弹窗
        if (accountPopup == null) {
            // The popup is built once and reused. Its width is taken from accountLayout at that
            // first open, so a later resize of the layout is not picked up.
            accountPopup = new UserSelectDialog(getActivity(), 0);
            // 设置宽度
            accountPopup.setWidth(accountLayout.getWidth());
            // 设置选择监听
            accountPopup.setListener(this);
            // Whatever closes the popup, including onUserSelected and onUserLongSelected, resets
            // the arrow icon here.
            accountPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 关闭下拉框时，恢复箭头图标
                    dropdownArrow.setImageResource(ResourceUtil.DrawableRes.dropdownClosed);
                }
            });
        }

        // The items are refreshed on every open because accountList is changed in place by
        // setAccountList and onUserSelected.
        accountPopup.setItems(accountList);
        // The negative y offset of 2 dp shifts the popup up so it overlaps the bottom edge of the
        // account row slightly.
        accountPopup.showAsDropDown(accountLayout, 0, SdkUtils.dpToPx(2.0F) * -1);
    }

    /**
     * 填充用户和密码，使之处于记住密码登录状态
     *
     * @param username 用户名
     * @param token    应该登录token
     * @param userid   用户id
     */
    public void fillLoginInfo(String username, String token, String userid) {
        // 清除按钮
        clearPasswordButton.setVisibility(View.GONE);
        // Puts the form in its idle look: no clear buttons, no toggle, no carets until a field is
        // touched.
        clearUserButton.setVisibility(View.GONE);
        usernameInput.setCursorVisible(false);
        passwordInput.setCursorVisible(false);
        passwordToggleButton.setVisibility(View.GONE);

        // userId is stored even when token or username is empty, so it may remain from this call
        // in typed mode.
        this.userId = userid;
        // 解绑用户名和密码文字变化观察者
        usernameInput.removeTextChangedListener(usernameWatcher);
        // Both watchers are detached so that writing the mask and the name does not clear token
        // mode or the password; they are reattached at the end.
        passwordInput.removeTextChangedListener(passwordWatcher);
        // Token mode needs both a name and a token. With only a name the field is filled and
        // isTokenLogin keeps whatever value it had; with no name the fields are left as they were.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(token)) {// 设为token登录状态
            // 虚拟密码，重置光标
            passwordInput.setText(maskedPassword);
            passwordInput.setSelection(maskedPassword.length());
            // 状态设为token登录
            isTokenLogin = true;
            this.token = token;
            // 填充用户名，重置光标
            usernameInput.setText(username);
            usernameInput.setSelection(username.length());
        } else if (!TextUtils.isEmpty(username)) {// 填充用户名
            // 填充用户名，重置光标
            usernameInput.setText(username);
            usernameInput.setSelection(username.length());
        }

        // 默认为密文
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 设置不显示密码状态
        passwordToggleButton.setImageResource(ResourceUtil.DrawableRes.passwordHidden);
        usernameInput.addTextChangedListener(usernameWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
    }

    /**
     * 点击删除用户
     *
     * @param position 索引
     * @param user     用户信息
     */
    @Override
    public void onUserSelected(int position, UserInfo user) {
        // 删除用户
        accountList.remove(position);
        // 删除本地文件
        UserStorage.deleteUserFiles(user);

        // 重置数据源
        accountPopup.setItems(accountList);
        // The position is used directly as an index into accountList, and the user's stored files
        // are deleted. Once the last account is gone, the arrow is hidden and the popup closes.
        if (accountList.size() == 0) {
            dropdownArrow.setVisibility(View.GONE);
            accountPopup.dismiss();
        }
    }

    /**
     * 用户密码监听事件
     */
    public final void setupListeners() {
        // 默认隐藏
        clearPasswordButton.setVisibility(View.GONE);
        // Sets the starting look: buttons hidden, carets off, password masked; touch, focus and
        // editor events turn the controls on and off from here.
        clearUserButton.setVisibility(View.GONE);
        usernameInput.setCursorVisible(false);
        passwordInput.setCursorVisible(false);
        passwordToggleButton.setVisibility(View.GONE);

        // 设置为密文
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordToggleButton.setImageResource(ResourceUtil.DrawableRes.passwordHidden);

        // 监听焦点事件
        usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Losing focus only hides controls; the caret stays visible until another method turns
            // it off.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearUserButton.setVisibility(View.GONE);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    clearPasswordButton.setVisibility(View.GONE);
                    passwordToggleButton.setVisibility(View.GONE);
                }
            }
        });

        // 触摸事件
        usernameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN is handled, and returning false lets the EditText still take
                // focus and place the caret.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {// 按下
                    usernameInput.setCursorVisible(true);
                    clearUserButton.setVisibility(TextUtils.isEmpty(usernameInput.getText()) ? View.GONE : View.VISIBLE);
                }
                return false;
            }
        });
        passwordInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {// 按下
                    passwordInput.setCursorVisible(true);
                    clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                    passwordToggleButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // 键盘事件
        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            // In token mode one delete key press empties the whole box, and that fires
            // passwordWatcher, which ends token mode. Returning false lets the key event continue
            // as usual.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按回退，token登录情况，清空密码框
                if (keyCode == KeyEvent.KEYCODE_DEL && isTokenLogin) {
                    passwordInput.setText("");
                }
                return false;
            }
        });
        // 设置编辑状态监听
        usernameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false keeps the keyboard's default action, so focus still moves on
                // NEXT and the keyboard still acts on DONE after the controls are shown.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {// 跳转到密码输入框
                    passwordInput.setCursorVisible(true);
                    clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                    passwordToggleButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {// 密码输入完成
                    passwordInput.setCursorVisible(true);
                    clearPasswordButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.GONE : View.VISIBLE);
                    passwordToggleButton.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // 文字变化方法
        passwordInput.addTextChangedListener(passwordWatcher);
        // Both watchers are attached last, after the initial form state is set, so that state is
        // not reset by them.
        usernameInput.addTextChangedListener(usernameWatcher);
    }

    /**
     * 文字变化监听器
     */
    public final TextWatcher usernameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Editing the name also ends token mode: the password is cleared, and that fires
            // passwordWatcher, which clears token and isTokenLogin. Example: in token mode, adding
            // one character to "player01" empties the mask, so the next login needs a typed
            // password.
            clearUserButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            // 文字为空或处于token登录状态时，清空密码框
            if (TextUtils.isEmpty(s) || isTokenLogin)
                passwordInput.setText("");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Any password change, including a programmatic setText, empties token and sets isTokenLogin
     * to false. This is why callers that write the mask either detach this watcher or assign the
     * token state after their setText.
     */
    public final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 清空token，去掉token登录前提
            token = "";
            isTokenLogin = false;
            clearPasswordButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 选择账号：填充账号/密码
     *
     * @param position 索引
     * @param user     用户（账号）
     */
    @Override
    public void onUserLongSelected(int position, UserInfo user) {
        // The watchers stay attached here, so order matters: setting the name may clear the
        // password, and writing the mask resets token state. token and isTokenLogin are therefore
        // assigned after the mask is written, so they survive.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordToggleButton.setImageResource(ResourceUtil.DrawableRes.passwordHidden);
        userId = user.getUserId();
        usernameInput.setText(user.getUserName());

        // 设置光标
        usernameInput.setSelection(usernameInput.getText().toString().length());
        // An account with an empty token opens in typed mode with an empty box; one with a token
        // opens in token mode behind the mask.
        if (TextUtils.isEmpty(user.getToken())) {// 没有记住密码
            passwordInput.setText("");
        } else {
            passwordInput.setText(maskedPassword);
            passwordInput.setSelection(maskedPassword.length());
            token = user.getToken();
            isTokenLogin = true;
        }

        // After selection the popup closes and the form returns to its idle look, like
        // fillLoginInfo.
        accountPopup.dismiss();

        usernameInput.setCursorVisible(false);
        passwordInput.setCursorVisible(false);
        clearUserButton.setVisibility(View.GONE);
        clearPasswordButton.setVisibility(View.GONE);
        passwordToggleButton.setVisibility(View.GONE);
    }

    /**
     * 设置账号/密码集合
     *
     * @param items 用户信息集合
     */
    public void setAccountList(List<UserInfo> items) {
        // The list is cleared and refilled in place, because accountPopup keeps the same list
        // object; a null or empty input leaves it empty and hides the arrow.
        accountList.clear();
        // 用户名下拉框
        if (items != null && items.size() > 0) {
            accountList.addAll(items);
        }

        // 隐藏显示下拉框
        dropdownArrow.setVisibility(accountList.size() == 0 ? View.GONE : View.VISIBLE);

        // 初始化用户名和密码;
        if ((accountList.size() > 0) && TextUtils.isEmpty(usernameInput.getText())) {
            // The first account's name is filled only into an empty username box. The watcher is
            // detached so the password is not cleared and the clear button stays hidden.
            usernameInput.removeTextChangedListener(usernameWatcher);
            usernameInput.setText(accountList.get(0).getUserName());
            usernameInput.addTextChangedListener(usernameWatcher);
        }
    }

    /**
     * 设置用户名，清空密码
     *
     * @param username 用户名
     */
    public void setUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // The null check covers calls made before onViewCreated has bound the widgets; in that
        // case the name is dropped.
        if (usernameInput != null) {
            // 标记是否为token
            isTokenLogin = false;
            // isTokenLogin is false before this line, so the usernameWatcher does not clear the
            // password; the next line clears it anyway, since setText(null) gives an empty box.
            usernameInput.setText(username);
            passwordInput.setText(null);
        }
    }
}
