/*
 * Shows a login-failure screen inside LoginActivity: a message plus two buttons that pass the
 * user's choice to the activity's presenter. The host activity is captured in onActivityCreated
 * and the views are bound in onViewCreated. setMessage writes into a bound view, so it only works
 * after the view exists. The "log in again" button is hidden when a custom cloud id or the custom
 * hook flag is active, which leaves retry as the remaining button here.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.helper.CloudGameHelper;
import com.brivivia.sdk.common.helper.CloudHookHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.activity.LoginActivity;

public class LoginErrorFragment extends BaseFragment implements View.OnClickListener {
    private TextView messageText;
    private TextView retryBtn;
    private TextView loginAgainBtn;
    private LoginActivity activity;

    public static LoginErrorFragment newInstance() {
        return new LoginErrorFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.bx_fragment_login_error;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes LoginActivity is the host. onClick reads this field, so it must be set
        // before any button click is handled.
        activity = (LoginActivity) getActivity();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        messageText = rootView.findViewById(ResourceUtil.IdRes.message_text);
        retryBtn = rootView.findViewById(ResourceUtil.IdRes.retry_btn);
        loginAgainBtn = rootView.findViewById(ResourceUtil.IdRes.login_again_btn);
        loginAgainBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        // The retry label is set in code, which overrides any text the layout gives it.
        retryBtn.setText("登录失败，请点击重试");
        if (CloudGameHelper.useCustomCloudId() || CloudHookHelper.resolveCustomHookFlag()) {
            loginAgainBtn.setVisibility(View.GONE);
        } else {
            loginAgainBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * messageText is null until onViewCreated has run, so callers must wait for the view.
     */
    public void setMessage(String message) {
        messageText.setText(message);
    }

    @Override
    public void onClick(View button) {
        // The buttons are told apart by reference against the stored views. Any other view is
        // ignored.
        if (button == retryBtn) {
            activity.getPresenter().retry();
        } else if (button == loginAgainBtn) {
            activity.getPresenter().loginAgain();
        }
    }

}
