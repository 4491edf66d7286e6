/*
 * Shows HTML text, fetched through TokenLoadPresenter, inside a scrollable TextView. onViewCreated
 * binds the views and only then asks the presenter to load. The presenter answers through
 * onTokenLoaded, which turns the HTML into styled text. An empty result leaves the view unchanged.
 */
package com.brivivia.sdk.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.TokenLoadPresenter;

public class HtmlContentFragment extends BaseMvpFragment<TokenLoadPresenter> 
    implements TokenLoadPresenter.TokenLoadView {
    
    public TextView contentView;
    public ScrollView scrollView;

    public static Fragment newInstance() {
        HtmlContentFragment fragment = new HtmlContentFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.fragment_html_content;
    }

    @Override
    public TokenLoadPresenter initPresenter() {
        return new TokenLoadPresenter(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = view.findViewById(ResourceUtil.IdRes.sv_content);
        contentView = view.findViewById(ResourceUtil.IdRes.tv_content);
        // The load starts only after contentView is bound, because onTokenLoaded writes straight
        // into it.
        mPresenter.loadToken();
    }

    @Override
    public void onTokenLoaded(String html) {
        // A null or empty result keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(html)) {
            // Html.fromHtml turns the markup into spans that the TextView can draw.
            contentView.setText(Html.fromHtml(html));
        }
    }
}
