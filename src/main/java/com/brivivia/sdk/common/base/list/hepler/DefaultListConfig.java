/*
 * Supplies the default page configuration: a vertical LinearLayoutManager, and no decoration,
 * loading view or empty view. Its header, error and footer views are built by LoadStateHelper's
 * view builder from the config's texts and background colour. The callback is held through a
 * WeakReference, and a click on the error view asks it to retry with code 1 while it is still
 * alive.
 */
package com.brivivia.sdk.common.base.list.hepler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.helper.ListPageHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerViewHelper;

import java.lang.ref.WeakReference;

/**
 * 默认的分页页面配置类
 */
public class DefaultListConfig<M> extends PageListManager.ListBuilder {

    public final static int DEFAULT_PAGE_SIZE = 20;

    public final static int DEFAULT_MIN_PAGE_SIZE = 10;

    /**
     * Not final: it is read from ListPageHelper when the class is initialised and can be
     * reassigned.
     */
    public static int LIST_LAYOUT_ID = ListPageHelper.getDefaultLayoutId();
    public static int DEFAULT_LIST_LAYOUT_ID = ResourceUtil.LayoutRes.defaultListLayout;

    /**
     * Weak, so the config does not keep the callback alive; getCallback can return null.
     */
    private final WeakReference<PageListManager.ListCallback<M>> callbackRef;

    private final RecyclerView recyclerView;

    public DefaultListConfig(RecyclerView recyclerView, PageListManager.ListCallback<M> callback) {
        this.callbackRef = new WeakReference<>(callback);
        this.recyclerView = recyclerView;
        // Page size 20, the same as ListBuilder's default.
        setPageSize(DEFAULT_PAGE_SIZE);
    }

    protected Context getContext() {
        return recyclerView.getContext();
    }

    protected PageListManager.ListCallback<M> getCallback() {
        return callbackRef.get();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected View createHeaderView() {
        // Text and colour are read at creation, so calling setEmptyText or setStateBackgroundColor
        // after the first access does not change this cached view.
        final LoadStateHelper.LoadStateViewBuilder builder = LoadStateHelper.LoadStateViewBuilder.create(1, getStateBackgroundColor());
        builder.setParent(recyclerView);
        builder.setText(getEmptyText());
        return builder.build();
    }

    @Override
    protected View createErrorView() {
        final LoadStateHelper.LoadStateViewBuilder builder = LoadStateHelper.LoadStateViewBuilder.create(2, getStateBackgroundColor());
        builder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reference is read at click time; if the callback has been collected, the
                // click does nothing.
                PageListManager.ListCallback<M> callback = callbackRef.get();
                if (callback != null) {
                    callback.onErrorRetry(1);
                }
            }
        });
        builder.setText(getRetryText());
        return builder.build();
    }

    @Override
    protected View createLoadingView() {
        return null;
    }

    @Override
    protected View createEmptyView() {
        // With a null empty view the manager adds no header and schedules no delayed setup.
        return null;
    }

    @Override
    protected View createFooterView() {
        final LoadStateHelper.LoadStateViewBuilder builder = LoadStateHelper.LoadStateViewBuilder.create(0, getStateBackgroundColor());
        return builder.setText(getFooterText()).build();
    }

    @Override
    protected View createTitleView() {
        View view = RecyclerViewHelper.inflate(recyclerView, ResourceUtil.LayoutRes.listTitle);
        String text = getTitleText();
        // The title is set only when the text is non-empty and the inflated layout has the title
        // id; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(text)) {
            TextView tvTitle = view.findViewById(ResourceUtil.IdRes.title);
            if (tvTitle != null) {
                tvTitle.setText(text);
            }
        }
        return view;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Built from the application context, not the RecyclerView's context.
        LinearLayoutManager layoutManager = new LinearLayoutManager(BtgoSdk.getAppContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

}
