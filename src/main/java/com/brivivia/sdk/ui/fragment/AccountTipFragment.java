/*
 * Shows the saved account with its middle masked and logs in automatically after two seconds on
 * screen. The username, token and user id are read from the fragment arguments. `onFragmentResume`
 * schedules message 0 on a `WeakHandler`, and `onFragmentPause` or a tap on "change account"
 * cancels it. When the message fires, `finishLogin` reads and removes the three argument keys and
 * hands them to the host `LoginActivity`. The version label and, when configured, a filing number
 * are shown too.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.activity.LoginActivity;

import java.lang.ref.WeakReference;

public class AccountTipFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Returns an empty argument bundle. Callers must add `username`, `token` and `userid` before
     * the delay expires, or the auto-login only shows an error toast.
     */
    public static AccountTipFragment newInstance() {
        AccountTipFragment fragment = new AccountTipFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Display fallback used when no `username` argument is present.
     */
    public String username = "错误账号信息";
    public WeakHandler countdownHandler = null;

    public LoginActivity loginActivity;
    public TextView maskedNameText;
    public TextView actionButton;
    public TextView versionText;
    public TextView filingText; // 备案文本

    /**
     * Static bridge through which `WeakHandler` reaches `finishLogin`.
     */
    public static void runFinishLogin(AccountTipFragment fragment) {
        fragment.finishLogin();
    }

    /**
     * Each key is removed right after reading, so the credentials are used once. If a later resume
     * fires the delay again, the keys are gone and only the error toast appears.
     */
    public final void finishLogin() {
        if (getArguments() == null) {
            showToast("登录参数错误");
            return;
        }

        if (getArguments().containsKey("username") &&
                getArguments().containsKey("token") &&
                getArguments().containsKey("userid")) {
            String username = getArguments().getString("username");
            String token = getArguments().getString("token");
            String userId = getArguments().getString("userid");
            getArguments().remove("username");
            getArguments().remove("token");
            getArguments().remove("userid");
            if (loginActivity != null) {
                loginActivity.startLoginWithInfo(username, token, userId);
            }
        } else {
            showToast("登录参数错误");
        }
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragment_account_tip;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a `LoginActivity`, otherwise this cast throws.
        loginActivity = (LoginActivity) getActivity();
    }

    @Override
    public void onClick(View view) {
        // The pending auto-login is cancelled before switching to page 16, so it cannot fire after
        // the user has chosen another account.
        if (view.getId() == ResourceUtil.IdRes.tv_change_account) {
            if (null != countdownHandler) {
                countdownHandler.removeMessages(0);
            }
            loginActivity.showPage(16);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Pause and resume both use the handler, so they expect `onViewCreated` to have created it
        // first.
        countdownHandler.removeMessages(0);
    }

    @Override
    public void onFragmentResume(boolean firstResume, boolean show) {
        super.onFragmentResume(firstResume, show);
        // Removing before sending keeps at most one pending login and restarts the full 2000 ms
        // wait on every resume.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        countdownHandler = new WeakHandler(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            username = arguments.getString("username");
            if (username == null) {
                username = "错误账号信息";
            }
        }

        maskedNameText = view.findViewById(ResourceUtil.IdRes.tv_account_name);
        actionButton = view.findViewById(ResourceUtil.IdRes.tv_change_account);
        versionText = view.findViewById(ResourceUtil.IdRes.tv_sdk_version);

        // Keeps the first three characters and everything from index 7 onward, hiding characters 3
        // to 6. For example, "13812345678" shows as "138****5678" and "abcdefghi" as "abc****hi".
        // Names of seven characters or fewer are shown whole.
        if (username.length() > 7) {
            String part1 = username.substring(0, 3);
            String part2 = username.substring(7);
            maskedNameText.setText(part1 + "****" + part2);
        } else {
            maskedNameText.setText(username);
        }

        actionButton.setOnClickListener(this);
        String versionFormat = BtgoSdk.getAppContext().getString(ResourceUtil.StringRes.sdk_version_label);
        versionText.setText(versionFormat + "3.4.12");

        // Switching accounts is hidden when a custom cloud id or the custom hook flag is in use.
        if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }

        // 备案文本
        filingText = view.findViewById(ResourceUtil.IdRes.tv_filing_info);
        // The filing line is shown only for a non-empty number; otherwise the view keeps its
        // layout default.
        if (!TextUtils.isEmpty(SdkGlobalConfig.getInstance().getFilingNumber())) {
            filingText.setVisibility(View.VISIBLE);
            filingText.setText("App备案：" + SdkGlobalConfig.getInstance().getFilingNumber());
        }
    }

    /**
     * Holds the fragment weakly so a pending delayed message does not keep a destroyed fragment
     * alive. It handles every message the same way, whatever its `what` value.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<AccountTipFragment> fragmentRef;

        public WeakHandler(AccountTipFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AccountTipFragment fragment = fragmentRef.get();
            if (fragment != null) {
                runFinishLogin(fragment);
            }
        }

    }

}
