/*
 * Collects settings; build then creates a RecyclerBinder, copies the flags and listener, inflates
 * the default loading and end views with the RecyclerView as parent, adds the title as the header
 * and finally calls attachTo, which sets the adapter. The binder starts with hasMore false, so
 * nothing loads until the caller calls setHasMore(true) or setEmptyState on the returned binder.
 */
package com.brivivia.sdk.ui.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivia.framework.base.BaseRecyclerAdapter;

/**
 * 配置 RecyclerBinder 并把它设到 RecyclerView 上。
 * 两组方法名做同一件事：create/with，build/bindTo，setListener/setOnLoadMoreListener，
 * setLoadMore/setLoadMoreEnabled。
 */
public class RecyclerBinderBuilder {

    public final BaseRecyclerAdapter adapter;
    public RecyclerBinder.OnLoadMoreListener onLoadMoreListener;
    public boolean loadMoreEnabled = true;
    public boolean emptyLoadEnabled = true;
    public int pageSize;
    public boolean gridMode = false;
    public int spanCount = 1;
    /**
     * Added as the single header view when set.
     */
    public View titleView;
    public View footerView;

    public RecyclerBinderBuilder(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public static RecyclerBinderBuilder create(BaseRecyclerAdapter adapter) {
        return new RecyclerBinderBuilder(adapter);
    }

    public static RecyclerBinderBuilder with(BaseRecyclerAdapter adapter) {
        return create(adapter);
    }

    public RecyclerBinderBuilder setLoadMore(boolean enabled, int pageSize) {
        this.loadMoreEnabled = enabled;
        this.pageSize = pageSize;
        return this;
    }

    public RecyclerBinderBuilder setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        return this;
    }

    public RecyclerBinderBuilder setListener(RecyclerBinder.OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        return this;
    }

    public RecyclerBinderBuilder setOnLoadMoreListener(RecyclerBinder.OnLoadMoreListener listener) {
        return setListener(listener);
    }

    public RecyclerBinderBuilder setTitleView(View titleView) {
        this.titleView = titleView;
        return this;
    }

    public RecyclerBinderBuilder setEmptyLoadEnabled(boolean enabled) {
        this.emptyLoadEnabled = enabled;
        return this;
    }

    /**
     * 网格布局时头部和尾部占满一行
     */
    public RecyclerBinderBuilder setLayoutMode(boolean gridMode, int spanCount) {
        this.gridMode = gridMode;
        this.spanCount = spanCount;
        return this;
    }

    /**
     * 没有更多数据、列表也是空的时候显示在尾部的视图
     */
    public RecyclerBinderBuilder setFooterView(View footerView) {
        this.footerView = footerView;
        return this;
    }

    public RecyclerBinder build(RecyclerView recyclerView) {
        // The RecyclerView's context is used for every container the binder creates.
        RecyclerBinder binder = new RecyclerBinder(adapter, recyclerView.getContext());
        binder.loadMoreEnabled = loadMoreEnabled;
        binder.emptyLoadEnabled = emptyLoadEnabled;
        binder.pageSize = pageSize;
        binder.setOnLoadMoreListener(onLoadMoreListener);
        // These are set directly on the load-more area without updateLoadMoreView; attachTo
        // updates the area before the adapter is set.
        binder.loadMoreView.loadingView = RecyclerBinder.inflateDefaultLoading(recyclerView);
        binder.loadMoreView.endView = RecyclerBinder.inflateDefaultEnd(recyclerView);
        binder.loadMoreView.footerView = footerView;
        // Added before attachTo, so the header item exists when the adapter is first set.
        if (titleView != null) {
            binder.addHeaderView(titleView);
        }
        binder.attachTo(recyclerView, gridMode);
        return binder;
    }

    public RecyclerBinder bindTo(RecyclerView recyclerView) {
        return build(recyclerView);
    }
}
