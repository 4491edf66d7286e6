/*
 * Turns a side-panel page into a paged list: it answers ListPageHelper's configuration queries
 * with defaults that subclasses can override, and forwards each presenter callback to one
 * ListPageHelper method. onCreate first runs the side and title setup, which inflates the list
 * layout into contentContainer, then initListViews finds the recycler and refresh views, builds
 * the adapter and the helper. The callbacks check listHelper because it is null until
 * initListViews has run.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.ListPageHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;

/**
 * 侧边栏列表基类
 */

public abstract class BaseSideListActivity<P extends BaseListPresenter, M>
        extends BaseSideTitleActivity<P>
        implements BaseListPresenter.ListView<M>, ListPageHelper.ListPageConfig {

    /**
     * Built by createAdapter in initListViews and handed to listHelper.
     */
    public BaseRecyclerAdapter adapter;

    public ListPageHelper<M> listHelper;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public View getEmptyView() {
        // Tapping the empty view retries through listHelper.loadIfEmpty(); its text comes from
        // getEmptyHint(), null by default.
        return LoadStateHelper.LoadStateViewBuilder
                .createOfType(2)
                .setText(getEmptyHint()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listHelper.loadIfEmpty();
                    }
                }).build();
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getLoadingView() {
        // Attached to recyclerView as parent; its text comes from getErrorText(), null by default.
        return LoadStateHelper.LoadStateViewBuilder
                .createOfType(1)
                .setParent(recyclerView)
                .setText(getErrorText()).build();
    }

    @Override
    public int getSpanCount() {
        return 20;
    }

    @Override
    public String getErrorText() {
        return null;
    }

    @Override
    public String getEmptyHint() {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public boolean isGridMode() {
        return true;
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public void onItemClicked(int pos, M item) {

    }

    @Override
    public void onMoreDataLoaded(PageResult<M> pageResult, boolean hasNext) {
        if (listHelper != null) {
            listHelper.appendData(pageResult, hasNext);
        }
    }

    @Override
    public void onDataLoaded(PageResult<M> pageResult, boolean hasNext) {
        if (listHelper != null) {
            listHelper.refreshData(pageResult, hasNext);
        }
    }

    @Override
    public void onEmpty() {
        if (listHelper != null) {
            listHelper.onRefreshFailed();
        }
    }

    @Override
    public void onRefreshStart() {
        if (listHelper != null) {
            listHelper.showEmptyState();
        }
    }

    @Override
    public void onLoadFailed(int error) {
        if (listHelper != null) {
            listHelper.onPageLoaded(error);
        }
    }

    @Override
    public View getContentView() {
        // Its text comes from getRequestTag(), null by default.
        return LoadStateHelper.LoadStateViewBuilder
                .createOfType(0)
                .setText(getRequestTag()).build();
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Default is a linear layout manager built by ListPageHelper.
        return ListPageHelper.createLinearLayoutManager(true);
    }

    public abstract BaseRecyclerAdapter createAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListViews();
    }

    /**
     * initSideViews inflates this layout into contentContainer; an override must still contain the
     * recyclerView and refreshLayout ids that initListViews looks up.
     */
    @Override
    public int getLayoutResId2() {
        return ResourceUtil.LayoutRes.sideListContent;
    }

    /**
     * Must run after super.onCreate so the views exist; each call creates a new adapter and
     * helper.
     */
    public void initListViews() {
        recyclerView = (RecyclerView) findViewById(ResourceUtil.IdRes.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(ResourceUtil.IdRes.refreshLayout);
        adapter = createAdapter();

        // The activity fills three constructor parameters, and listHelper holds whatever
        // loadIfNeeded() returns, so that check runs as the helper is built.
        listHelper = new ListPageHelper<>(this, this, this, mPresenter,
                recyclerView, adapter, refreshLayout).loadIfNeeded();
    }
}
