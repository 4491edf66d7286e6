/*
 * Shows a hint message and a confirm button inside LoginActivity, and passes a confirm tap on to
 * that activity's presenter. The message can be supplied before or after the view exists:
 * setMessage stores it and writes it to the view once that view is bound, and onViewCreated
 * applies any stored message. The confirm button is hidden when CloudGameHelper or CloudHookHelper
 * reports its custom flag.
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

/**
 * 登录框提示
 */
public class LoginHintFragment extends BaseFragment implements View.OnClickListener {

    public TextView messageView;
    public TextView confirmButton;
    public String message;
    /**
     * Set in onActivityCreated by casting the host. Any host other than LoginActivity throws
     * ClassCastException there.
     */
    public LoginActivity activity;

    public static LoginHintFragment newInstance() {
        return new LoginHintFragment();
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragment_login_hint;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (LoginActivity)getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(ResourceUtil.IdRes.tv_hint_message);
        confirmButton = view.findViewById(ResourceUtil.IdRes.btn_hint_confirm);
        confirmButton.setOnClickListener(this);
        // Covers the case where setMessage ran before the view was created.
        if (message != null) {
            messageView.setText(message);
        }

        // The button is hidden if either check returns true. It is shown only when both return
        // false.
        if (CloudGameHelper.useCustomCloudId() ||
            CloudHookHelper.resolveCustomHookFlag()) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        // Before onViewCreated the text is only stored, and onViewCreated applies it later.
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views are ignored. This path relies on onActivityCreated having
        // already assigned activity.
        if (v == confirmButton) {
            activity.getPresenter().onHintConfirmed();
        }
    }
}
