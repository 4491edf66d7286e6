/*
 * Shows a non-cancellable-looking loading indicator with an optional title, using the
 * loading_dialog style. The layout is built in onCreate, which runs on the first show, so setTitle
 * only takes effect if called before that point. show and dismiss also switch the progress view
 * between visible and gone alongside the dialog itself.
 */
package com.brivivia.sdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivia.framework.FwManager;
import com.brivivia.sdk.common.utils.ResourceUtil;

public class LoadingDialog extends Dialog {

    public LoadingView loadingView;//等待进度条
    public String title = null;

    public LoadingDialog(Context context) {
        super(context, ResourceUtil.StyleRes.loading_dialog);
    }

    //界面初始化...
    public final void initView() {
        // Inflated with the framework context rather than the dialog's own; the loading_view id
        // must resolve to a LoadingView or the cast throws.
        RelativeLayout loadingLayout = (RelativeLayout) View.inflate(FwManager.getContext(), ResourceUtil.LayoutRes.dialog_loading, null);
        loadingView = (LoadingView) loadingLayout.findViewById(ResourceUtil.IdRes.loading_view);
        LinearLayout llLoadingLayout = (LinearLayout) loadingLayout.findViewById(ResourceUtil.IdRes.layout_loading);
        // Parses to a fully transparent colour, so only the progress view and title show over the
        // dialog style.
        llLoadingLayout.setBackgroundColor(Color.parseColor("#00000000"));
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) loadingLayout.findViewById(ResourceUtil.IdRes.tv_loading_title);
            tvTitle.setText(title);
        }
        setContentView(loadingLayout);
    }

    @Override
    public void dismiss() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void show() {
        // super.show triggers onCreate on the first call, which creates loadingView, so the null
        // check must come after it.
        super.show();
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
