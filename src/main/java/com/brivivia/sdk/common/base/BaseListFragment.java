/*
 * Abstract fragment base that connects a RecyclerView list to a ListPageHelper and a list
 * presenter. onViewCreated calls initViews, which looks up the list and refresh views, builds the
 * adapter through createAdapter, and constructs the helper, which then decides whether to start
 * loading. The presenter reports results through the ListView callbacks, and each one is forwarded
 * to listHelper. The remaining overrides are the helper's configuration defaults: state views
 * built by LoadStateHelper, load-more and auto-load on, and grid mode with 20 spans.
 */
package com.brivivia.sdk.common.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivia.framework.base.BaseMvpFragment;
import com.brivivia.framework.base.BaseRecyclerAdapter;
import com.brivivia.sdk.common.entity.PageResult;
import com.brivivia.sdk.common.helper.ListPageHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.SdkUtil;

/**
 *  列表Fragment基类
 */
public abstract class BaseListFragment<P extends BaseListPresenter, M> extends BaseMvpFragment<P>
        implements BaseListPresenter.ListView<M>, ListPageHelper.ListPageConfig {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public BaseRecyclerAdapter adapter;
    /**
     * Null until initViews runs. The ListView callbacks below check for null, so a presenter
     * result that arrives earlier is dropped instead of throwing.
     */
    public ListPageHelper<M> listHelper;

    /**
     * 创建Adapter
     */
    public abstract BaseRecyclerAdapter createAdapter();


    @Override
    public View getContentView() {
        // getContentView, getLoadingView and getEmptyView pass 0, 1 and 2 to the same builder
        // together with getStateResId, so overriding getStateResId changes all three views.
        return LoadStateHelper.LoadStateViewBuilder.create(0, getStateResId())
                .setText(getRequestTag())
                .build();
    }

    public int getStateResId() {
        // -1 is the default, and the same value is also handed to the ListPageHelper constructor
        // in initViews; subclasses override it to supply their own resource.
        return -1;
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    @Override
    public View getEmptyView() {
        return LoadStateHelper.LoadStateViewBuilder
                .create(2, getStateResId())
                .setText(getEmptyHint())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the empty view asks the helper to try loading again through
                        // loadIfEmpty.
                        listHelper.loadIfEmpty();
                    }
                })
                .build();
    }

    @Override
    public View getLoadingView() {
        return LoadStateHelper.LoadStateViewBuilder
                .create(1, getStateResId())
                .setParent(recyclerView)
                .setText(getErrorText())
                .build();
    }

    @Override
    public String getEmptyHint() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return ListPageHelper.getDefaultLayoutId();
    }

    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(ResourceUtil.IdRes.tw_list);
        refreshLayout = rootView.findViewById(ResourceUtil.IdRes.srl_refresh);
        // The null check covers layouts without this view, since findViewById returns null for a
        // missing id; the background is cleared only when SdkUtil.isFromApp() is false.
        if( refreshLayout != null && !SdkUtil.isFromApp()) {
            refreshLayout.setBackground(null);
        }

        // The adapter must exist before the helper, because the helper receives it in its
        // constructor. loadIfNeeded is chained, and its ListPageHelper result is what gets stored.
        adapter = createAdapter();
        int stateResId = getStateResId();
        listHelper = new ListPageHelper<M>(getActivity(), this, this, mPresenter,
                recyclerView, adapter, refreshLayout, stateResId)
                .loadIfNeeded();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ListPageHelper.createLinearLayoutManager(true);
    }


    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    public String getErrorText() {
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public boolean isGridMode() {
        return true;
    }

    /**
     * The default span count given to the helper; isGridMode is also true by default.
     */
    @Override
    public int getSpanCount() {
        return 20;
    }

    @Override
    public void onRefreshStart() {
        if (listHelper != null) {
            listHelper.showEmptyState();
        }
    }

    @Override
    public void onDataLoaded(PageResult<M> result, boolean isLastPage) {
        if (listHelper != null) {
            listHelper.refreshData(result, isLastPage);
        }
    }

    @Override
    public void onMoreDataLoaded(PageResult<M> result, boolean isLastPage) {
        if (listHelper != null) {
            listHelper.appendData(result, isLastPage);
        }
    }

    @Override
    public void onLoadFailed(int pageIndex) {
        if (listHelper != null) {
            listHelper.onPageLoaded(pageIndex);
        }
    }

    @Override
    public void onEmpty() {
        if (listHelper != null) {
            listHelper.onRefreshFailed();
        }
    }

    @Override
    public void onItemClicked(int position, M element) {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated runs first, then initViews, so the inflated views exist when
        // initViews looks them up.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
}
