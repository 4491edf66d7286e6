/*
 * Loading page that binds its loading container and message text when its view is created.
 * `showMessage` then makes the container visible and sets the text. Nothing here hides the
 * container again, and `showMessage` must not be called before `onViewCreated`.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BaseFragment;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class LoadingFragment extends BaseFragment {

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    public View loadingView;
    public TextView messageText;

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragment_loading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(ResourceUtil.IdRes.layout_loading);
        messageText = view.findViewById(ResourceUtil.IdRes.tv_loading_message);
    }

    public void showMessage(String message) {
        loadingView.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }

}
