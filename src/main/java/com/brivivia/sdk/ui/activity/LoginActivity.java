/*
 * Hosts the login flow as eight fragments stacked in one container; showPage hides them all and
 * then shows the one chosen by a page constant. On creation the activity reads whether closing is
 * allowed and exits early if a forced update is showing. It then builds the fragments, and
 * autoLoad picks the first page from an intent-supplied or stored user, the logout flag and the
 * promotion settings. LoginPresenter3 drives later changes through the LoginView callbacks, such
 * as loading pages, account lists and state updates. onLoginCompleted and onAuthSuccess both end
 * in onLoginDone, which routes the user to sub-account choice or identity collection and
 * broadcasts login success. Every finish clears the global logging-in flag.
 */
package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.base.BaseSideActivity;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.AuthHelper;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.PromotionHelper;
import com.brivivia.sdk.common.helper.UpdateState;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserManager;
import com.brivivia.sdk.common.user.UserStorage;
import com.brivivia.sdk.common.utils.AppSettingPreferences;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;
import com.brivivia.sdk.presenter.LoginPresenter3;
import com.brivivia.sdk.ui.fragment.AccountTipFragment;
import com.brivivia.sdk.ui.fragment.LoadingFragment;
import com.brivivia.sdk.ui.fragment.LoginErrorFragment;
import com.brivivia.sdk.ui.fragment.LoginFragment;
import com.brivivia.sdk.ui.fragment.LoginFragment2;
import com.brivivia.sdk.ui.fragment.LoginFragment3;
import com.brivivia.sdk.ui.fragment.LoginHintFragment;
import com.brivivia.sdk.ui.fragment.ResetPasswordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页
 */
public class LoginActivity extends BaseSideActivity<LoginPresenter3> implements LoginPresenter3.LoginView {

    // 账号登录页
    public static final int PAGE_ACCOUNT = 0x10;
    // 账号注册页
    public static final int PAGE_REGISTER = 0x11;
    // 一键登录页
    public static final int PAGE_QUICK_LOGIN = 0x13;
    /**
     * Shows resetPasswordFragment together with the presenter's tip message.
     */
    public static final int PAGE_ERROR = 0x14;
    // 实名认证
    public static final int PAGE_IDENTITY = 0x15;
    // 重置密码页
    public static final int PAGE_RESET_PASSWORD = 0x16;
    // 加载中页面
    public static final int PAGE_LOADING = 0x17;
    // 自动登录页
    public static final int PAGE_AUTO_LOGIN = 0x18;

    /**
     * Intent extra carrying a parcelable UserInfo. When its name, token and id are all non-empty,
     * autoLoad uses it instead of the stored user.
     */
    public static final String KEY_USER_INFO = "INTENT_KEY_USERINFO";

    /**
     * showPage maps PAGE_REGISTER to registerFragment, PAGE_ACCOUNT to accountFragment,
     * PAGE_IDENTITY to accountSwitchFragment, PAGE_RESET_PASSWORD to guideFragment,
     * PAGE_AUTO_LOGIN to autoLoginFragment, PAGE_QUICK_LOGIN to quickLoginFragment and PAGE_ERROR
     * to resetPasswordFragment.
     */
    public LoginFragment registerFragment;
    public LoginFragment2 accountFragment;
    public LoginFragment3 accountSwitchFragment;
    public ResetPasswordFragment guideFragment;
    public AccountTipFragment autoLoginFragment;
    public LoadingFragment loadingFragment;
    public LoginHintFragment quickLoginFragment;
    public LoginErrorFragment resetPasswordFragment;

    /**
     * True only when the global config's close flag is 1. It controls both the close button and
     * the back key.
     */
    public boolean allowCancel = false;

    public static final String KEY_LOGIN_TAG = "LOGIN_TAG";

    // 是否自动登录
    public static final String KEY_AUTO_LOADING = "intent_key_isauto_loading";

    /**
     * Sets the user name on the register fragment before showing it, so the setter runs while the
     * fragment is still hidden.
     */
    public void showRegisterWithMessage(String username) {

        registerFragment.setUsername(username);
        showPage(PAGE_REGISTER);
    }

    /**
     * allowCancel is set before super.onCreate, so it already holds the configured value during
     * base-class setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 获取是否允许点击关闭按钮
        allowCancel = SdkGlobalConfig.getInstance().getAllowCloseLoginPage() == 1;

        super.onCreate(savedInstanceState);
        // MessageActivity raises this flag when it shows a forced-update message. The login page
        // then closes at once, and because it goes through finish, the logging-in flag is cleared
        // too.
        if (UpdateState.isUpdateFlag()) {
            LogUtil.d("SDKUPDATE", "login page -> is showing force page, do finish");
            finish();
            return;
        }
        // The fragments must exist before autoLoad runs, since every showPage call touches all
        // eight of them.
        initFragments();
        autoLoad();
    }

    /**
     * 登录完成
     */
    @Override
    public void onLoginCompleted() {

        onLoginDone();
        finish();

    }

    /**
     * Every close path, including the early exit in onCreate, passes here, so the global
     * logging-in flag is reset however the page ends.
     */
    @Override
    public void finish() {

        super.finish();
        SDKApi.sIsLogining = false;
    }

    @Override
    public int getLayoutResId2() {

        return ResourceUtil.LayoutRes.activity_login;
    }

    @Override
    public LoginPresenter3 initPresenter() {

        return new LoginPresenter3(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Without permission to cancel, the back key is consumed and the page stays. Other keys
        // get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (allowCancel) {
                return super.onKeyDown(keyCode, event);
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean isCloseEnabled() {

        return allowCancel;
    }

    /**
     * Picks the page after the presenter restores its state. State 1 shows the account page. State
     * 3 shows the account page when quick login is allowed, otherwise the register page filled
     * from the presenter's saved name, token and id. Any other state shows the register page
     * without filling it.
     */
    @Override
    public void onStateRestored() {

        int currentState = getPresenter().getLoginState();
        if (currentState == 1) {
            showPage(PAGE_ACCOUNT);
        } else {
            if (isQuickLoginAllowed() && currentState == 3) {
                showPage(PAGE_ACCOUNT);
            } else {
                // 展示普通登录页
                showPage(PAGE_REGISTER);

                // The bundle holds the username, token and userid keys written by
                // startLoginWithInfo, so the register form gets back the same values.
                if (currentState == 3) {
                    Bundle bundle = getPresenter().getLoginData();
                    String userName = bundle.getString("username");
                    String token = bundle.getString("token");
                    String userId = bundle.getString("userid");
                    registerFragment.fillLoginInfo(userName, token, userId);
                }
            }
        }
    }

    /**
     * Works like onStateRestored but without the quick-login check, so state 3 always lands on the
     * filled register page.
     */
    @Override
    public void onStateUpdated() {

        int currentState = getPresenter().getLoginState();
        if (currentState == 1) {
            showPage(PAGE_ACCOUNT);
        } else {
            // 展示普通登录页
            showPage(PAGE_REGISTER);

            if (currentState == 3) {
                Bundle bundle = getPresenter().getLoginData();
                String userName = bundle.getString("username");
                String token = bundle.getString("token");
                String userId = bundle.getString("userid");
                registerFragment.fillLoginInfo(userName, token, userId);
            }
        }
    }

    @Override
    public void onAuthSuccess() {

        // In the promotion registration environment, the first successful login is recorded, and
        // autoLoad later needs that record before it allows automatic login. Clearing the logout
        // flag lets the next autoLoad skip the plain account page.
        if (PromotionHelper.isRegConnectionEnabled()) {
            // 设置标志，首次强联登录成功
            AppSettingPreferences.getInstance().setQjlLoginSuccess(true);
        }
        // 清除已退出记录
        AppSettingPreferences.getInstance().setUserIsLogout(false);

        onLoginDone();
        finish();
    }

    @Override
    public void onRegisterStart() {

        showPage(PAGE_LOADING);
        loadingFragment.showMessage("正在注册，请稍候...");
    }

    @Override
    public void onLoginStart() {

        showPage(PAGE_LOADING);
        loadingFragment.showMessage("正在登录，请稍候...");
    }

    /**
     * Lists for page 0 go to the register fragment; any other page value goes to the account
     * fragment.
     */
    @Override
    public void onAccountsLoaded(List<UserInfo> list, int page) {
        if (page == 0) {
            registerFragment.setAccountList(list);
        } else {
            accountFragment.setAccounts(list);
        }
    }

    @Override
    public void onIdentityRequired() {

        showPage(PAGE_IDENTITY);
    }

    @Override
    public void onResetPasswordStart() {

        showPage(PAGE_LOADING);
        loadingFragment.showMessage("正在重置密码，请稍候...");
    }

    @Override
    public void onLoginRequired() {
        // When the auth dialog is due, this page closes and the dialog opens on the SDK's current
        // activity. Otherwise only the register fragment's saved password is cleared and the page
        // stays.
        if (AuthHelper.shouldShowAuthDialog()) {
            finish();
            SdkUtil.showAuthDialog(BtgoSdk.getCurrentActivity());
        } else {
            LoginFragment registerFragment = this.registerFragment;
            if (registerFragment != null) {
                registerFragment.clearSavedPassword();
            }
        }
    }

    @Override
    public void onLoginFinishedWithPage() {
        showPage(PAGE_RESET_PASSWORD);
    }

    /**
     * After a password change, the page shows a notice, starts a fresh login through the SDK
     * helper and closes.
     */
    @Override
    public void onPasswordChanged() {
        showNotice("已更改密码");
        SdkUtil.loginWithSpeedCheck(this);
        finish();
    }

    /**
     * Stores the fields under the username, token and userid keys, which onStateRestored and
     * onStateUpdated read back, and starts presenter login mode 3. The password goes in under the
     * token key.
     */
    public void startLoginWithInfo(String userName, String userPwd, String userId) {
        Bundle data = new Bundle();
        data.putString("username", userName);
        data.putString("token", userPwd);
        data.putString("userid", userId);
        getPresenter().startLogin(3, data);
    }

    /**
     * 查找已经登录的用户信息，如果没有登录过用户则展示登录页面 如果有登录用户，则直接登录 如果有上次登录信息，则填充上次登录信息到注册页面
     */
    public void autoLoad() {

        // Decision order: an intent user with name, token and id wins. Without one, a missing
        // stored user or a set logout flag shows the account page. Otherwise a non-empty token
        // leads to auto login or a prefilled register page, and an empty token leads to a register
        // page with just the name; in both of those cases, allowed quick login shows the account
        // page instead.
        boolean hasIntentUser = false;
        UserInfo userInfo = UserStorage.findLoginUser();

        // 判断用户是否主动退出
        boolean isLogout = AppSettingPreferences.getInstance().isUserLogout();

        // 是否自动加载登录UI
        final boolean isAutoLoad =
            getIntent().getBooleanExtra(KEY_AUTO_LOADING, true);
        // 根据 Intent 传入的账号信息，直接登录
        if (getIntent().hasExtra(KEY_USER_INFO)) {
            // The intent user replaces the stored one even when it is incomplete. hasIntentUser
            // then stays false and the later checks use this value, so a null extra sends the flow
            // to the account page.
            UserInfo info = getIntent().getParcelableExtra(KEY_USER_INFO);
            userInfo = info;
            if (info != null && (!TextUtils.isEmpty(info.getUserName())
                && !TextUtils.isEmpty(info.getToken()) && !TextUtils.isEmpty(info.getUserId()))) {
                hasIntentUser = true;
            }
        }
        // 没有账号信息，显示登录页
        if (!hasIntentUser && (userInfo == null || isLogout)) {

            showPage(PAGE_ACCOUNT);
        } else {
            String userName = userInfo.getUserName();
            String token = userInfo.getToken();
            String userId = userInfo.getUserId();

            LogUtil.d(KEY_LOGIN_TAG, "isAutoLoad=" + isAutoLoad + ",上次强建联登录有登陆="
                + AppSettingPreferences.getInstance().isQjlLoginSuccess());
            // 自动登录，显示：登录中，切换到游戏界面
            if (!TextUtils.isEmpty(token)) {
                // Automatic loading is on unless the intent passes false. Example: with promotion
                // registration on and no recorded earlier success, the account page is shown;
                // otherwise the auto-login fragment receives name, token and id and is shown.
                if (isAutoLoad) {
                    // 强建联环境，首次打开的用户不获取一键登录方式，直接走普通账号登录
                    if (PromotionHelper.isRegConnectionEnabled() && !AppSettingPreferences.getInstance().isQjlLoginSuccess()) {
                        showPage(PAGE_ACCOUNT);
                    } else {
                        fillLoginArguments(autoLoginFragment, userName, token, userId);
                        showPage(PAGE_AUTO_LOGIN);
                    }
                } else {
                    // With automatic loading off, a quick-login setup shows the account page;
                    // otherwise the register page is shown, prefilled with the saved credentials.
                    if (isQuickLoginAllowed()) {
                        showPage(PAGE_ACCOUNT);
                    } else {
                        fillLoginArguments(registerFragment, userName, token, userId);
                        showPage(PAGE_REGISTER);
                    }
                }
            } else {
                // 填入用户名，显示注册/登录界面
                if (isQuickLoginAllowed()) {
                    showPage(PAGE_ACCOUNT);
                } else {
                    // Only the name is usable here, so it alone is written into the register
                    // fragment's arguments.
                    registerFragment.getArguments().putString("username", userName);
                    showPage(PAGE_REGISTER);
                }
            }
        }

    }

    /**
     * 是否展示快捷登录页：强联登录环境 或者强制展示一键登录
     */
    public final boolean isQuickLoginAllowed() {
        // True when the promotion registration setting is on or the config forces phone login
        // (value 1).
        return PromotionHelper.isRegConnectionEnabled() || SdkGlobalConfig.getInstance().getForceUsePhoneLogin() == 1;
    }

    /**
     * All fragments are added to the same container and hidden in one transaction, so nothing is
     * visible until the first showPage. commitAllowingStateLoss lets the commit go through even
     * after state has been saved.
     */
    public final void initFragments() {
        // 初始化Fragment
        autoLoginFragment = AccountTipFragment.newInstance();
        loadingFragment = LoadingFragment.newInstance();
        accountFragment = LoginFragment2.newInstance();
        registerFragment = LoginFragment.newInstance();
        quickLoginFragment = LoginHintFragment.newInstance();
        resetPasswordFragment = LoginErrorFragment.newInstance();
        accountSwitchFragment = LoginFragment3.newInstance();
        guideFragment = ResetPasswordFragment.newInstance();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, loadingFragment);
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, autoLoginFragment);
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, accountFragment);
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, registerFragment);
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, quickLoginFragment);
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, resetPasswordFragment);
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, accountSwitchFragment);
        transaction.add(ResourceUtil.IdRes.layout_fragment_container, guideFragment);

        transaction.hide(autoLoginFragment).hide(accountFragment).hide(registerFragment)
            .hide(quickLoginFragment).hide(resetPasswordFragment).hide(accountSwitchFragment)
            .hide(guideFragment).hide(loadingFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 切换显示的页面
     *
     * @param page 页面类型
     */
    public void showPage(int page) {

        // A finishing activity gets no further fragment transactions.
        if (isFinishing()) {
            return;
        }
        // Hiding all eight first leaves at most one page visible after each call. An unknown page
        // value leaves them all hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 隐藏别的页面
        transaction.hide(autoLoginFragment).hide(accountFragment).hide(registerFragment)
            .hide(quickLoginFragment).hide(resetPasswordFragment).hide(accountSwitchFragment)
            .hide(guideFragment).hide(loadingFragment);

        switch (page) {
            // 加载中
            case PAGE_LOADING:
                transaction.show(loadingFragment);
                break;

            // 自动登录
            case PAGE_AUTO_LOGIN:
                transaction.show(autoLoginFragment);
                break;

            // 账号登录页
            case PAGE_ACCOUNT:
                transaction.show(accountFragment);
                break;

            // 注册登录页
            case PAGE_REGISTER:
                transaction.show(registerFragment);
                break;

            //一键登陆
            case PAGE_QUICK_LOGIN:
                // Both message pages read the presenter's tip text just before they are shown, so
                // they display the text that is current at the moment of switching.
                quickLoginFragment.setMessage(getPresenter().getTipMessage());
                transaction.show(quickLoginFragment);
                break;
            // 引导重置密码页
            case PAGE_ERROR:
                resetPasswordFragment.setMessage(getPresenter().getTipMessage());
                transaction.show(resetPasswordFragment);
                break;
            case PAGE_IDENTITY:
                transaction.show(accountSwitchFragment);
                break;
            // 重置密码页
            case PAGE_RESET_PASSWORD:
                transaction.show(guideFragment);
                break;

            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 登录流程结束
     */
    public final void onLoginDone() {
        // Called from onLoginCompleted and onAuthSuccess. A verified user (identity flag 1), or a
        // control code of 0, goes to sub-account choice. Otherwise IdentityCollectActivity opens
        // with real-name type 1 and the user's exchange code list attached.
        UserInfo current = UserManager.getCurrentUser();
        if (current != null) {
            if (UserManager.getCurrentUser().getIsIdentityReg() == 1 || SdkGlobalConfig.getInstance().getControlCode() == 0) {
                JumpHelper.openChooseSubAccount();
            } else {
                Intent intent = new Intent(this, IdentityCollectActivity.class);
                intent.putExtra("key_real_name_type", 1);
                // If copying the list fails, for example because it is null, the exception is
                // dropped and the identity page opens without that extra.
                try {
                    List infoList = current.getExchangeCodeInfoList();
                    intent.putParcelableArrayListExtra("INTENT_EXCHANGE_C0DE_INFO_LIST", new ArrayList<>(infoList));
                } catch (Exception e) {
                }
                startActivity(intent);
            }
        }
        // Sent even when there is no current user.
        BroadcastUtil.sendBroadcast(new Intent(SDKActions.LOGIN_SUCCESS));
    }

    /**
     * 将登录信息写入Fragment的参数
     */
    public final void fillLoginArguments(Fragment f, String username, String password, String uid) {

        // Creates the arguments bundle if the fragment has none. The password parameter is stored
        // under the token key, matching what autoLoad passes in.
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        args.putString("username", username);
        args.putString("token", password);
        args.putString("userid", uid);
    }

    public LoginFragment3 getAccountSwitchFragment() {

        return accountSwitchFragment;
    }
}
