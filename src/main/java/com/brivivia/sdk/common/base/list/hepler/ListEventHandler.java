/*
 * Adapts list widget events to a PageListManager.ListCallback. Pull-to-refresh and item clicks are
 * forwarded directly. Both load-more and notifyEmpty call the callback's onErrorRetry with the
 * page the adapter reports from getNextPageIndex(). Every forward is skipped when the callback is
 * null, and page requests are also skipped when the adapter is null.
 */
package com.brivivia.sdk.common.base.list.hepler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.base.list.PageListManager;
import com.brivivia.sdk.ui.widget.recyclerview.RecyclerBinder;

/**
 * PageListManager 的事件中转：下拉刷新、滑到底加载下一页、点击条目，都交给 ListCallback；
 * notifyEmpty（列表为空）加载第一页。
 */
public class ListEventHandler<M> implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnItemClickListener<M>, RecyclerBinder.OnLoadMoreListener {

    private final BaseRecyclerAdapter<M, ?> adapter;
    private final PageListManager.ListCallback<M> callback;

    public ListEventHandler(BaseRecyclerAdapter<M, ?> adapter, PageListManager.ListCallback<M> callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onRefresh() {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    @Override
    public void onItemClicked(int position, M data) {
        if (callback != null) {
            callback.onItemClicked(position, data);
        }
    }

    /**
     * 加载已加载页之后的一页。
     */
    @Override
    public void onLoadMore(RecyclerBinder.LoadMoreView view) {
        // The page index is read at event time, so it follows whatever the adapter has loaded up
        // to that moment.
        if (callback != null && adapter != null) {
            callback.onErrorRetry(adapter.getNextPageIndex());
        }
    }

    /**
     * 列表是空的（刚建好或被清空）：加载第一页。失败时走 onLoadFailed，显示可点重试的错误视图。
     */
    public void notifyEmpty() {
        if (callback != null && adapter != null) {
            callback.onErrorRetry(adapter.getNextPageIndex());
        }
    }
}
